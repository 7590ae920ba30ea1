/*
 * Shows an attendance history for either a teacher or a student, read live from the Realtime
 * Database, plus a performance summary set up through AbsenHelper. onCreate picks the role from
 * whether the intent carries "isGuru", sets the matching id, loads the full history and starts the
 * summary. Picking a date range reloads the same role's list for that range. Each load first
 * detaches the previous list listener, so only one stays live. Each loader rebuilds its adapter
 * from the whole node on every change.
 */
package com.zenrirex.app.siswa

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.adapter.AbsenAdapter
import com.zenrirex.app.adapter.AbsenGuruAdapter
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.helper.AbsenHelper
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenModel
import com.zenrirex.app.model.AbsenModelGuru

class HistoryActivity : AppCompatActivity() {

    val TAG = "HistoryActivityTAG"
    lateinit var binding: ActivityHistoryBinding
    private lateinit var database: DatabaseReference
    val adapter = AbsenAdapter()
    val adapterGuru = AbsenGuruAdapter()
    private var idSiswa = ""
    private var idGuru = ""
    // The one live listener and the node it is on, removed before the next load and at onDestroy.
    private var listener: Pair<String, ValueEventListener>? = null
    // The summary's listener and its node, removed at onDestroy.
    private var performanceListener: Pair<DatabaseReference, ValueEventListener>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        database = Firebase.database.reference

        // Only the key's presence counts and its value is never read, so an "isGuru" extra set to
        // false still selects the teacher view.
        val isGuru = intent.hasExtra("isGuru");
        binding.buttonDate.setOnClickListener{
            // The callback gets the chosen range as a pair: the first value becomes the lower
            // bound and the second the upper bound of the filter, and the label shows both.
            Utils.showDateRangeDialog(supportFragmentManager) {
                if (isGuru) {
                    getDataGuru(it.first,it.second)
                }else{
                    getData(it.first,it.second)
                }
                binding.textViewTanggal.text = Utils.convertToyyyMMdd(it.first) + " - " + Utils.convertToyyyMMdd(it.second)
            }
        }

        if (isGuru) {
            idGuru = Constant.getId(this).toString();
            // A firstDate of zero means no date filter, so the first load lists every record for
            // this teacher.
            getDataGuru(0,0)
            performanceListener = AbsenHelper.calculatePerformance(binding,true,idGuru,database)

        }else{
            // Role 2 views its own history; otherwise the student id comes from the intent
            idSiswa = if (Constant.getRole(this) == 2) {
                Constant.getId(this).toString()
            }else{
                intent.getStringExtra("idSiswa") ?: ""
            }

            getData(0,0)
            performanceListener = AbsenHelper.calculatePerformance(binding,false,idSiswa,database)
        }
    }

    fun getDataGuru(firstDate: Long,lastDate: Long) {
        // Detaching first stops repeated range picks from stacking listeners that would each
        // rewrite the same list.
        listener?.let { (node, l) -> database.child(node).removeEventListener(l) }
        listener = "absenGuru" to database.child("absenGuru").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A value listener delivers the whole node on every change, so the list is cleared
                // and fully rebuilt each time.
                adapterGuru.data.clear()

                for (ds in dataSnapshot.children) {
                    val calon = ds.getValue(AbsenModelGuru::class.java)
                    calon?.idAbsen = ds.key
                    if (calon != null && calon.idGuru == idGuru) {
                        if (firstDate == 0L) {
                            adapterGuru.addData(calon)
                        } else {
                            // Both ends of the range are inclusive: with firstDate 100 and
                            // lastDate 200, a record at time 200 is kept and one at 201 is
                            // dropped.
                            if (calon.time!! in firstDate..lastDate) {
                                adapterGuru.addData(calon)
                            }
                        }
                    }
                }

                // Reversing after filtering shows the node's children in the opposite of their
                // stored order.
                adapterGuru.data.reverse()
                // The adapter is attached only once data arrives, so the list stays empty until
                // the first snapshot.
                binding.recyclerView.adapter = adapterGuru
                adapterGuru.notifyDataSetChanged()
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "onCancelled: ${error.message}")
            }
        })
    }

    /**
     * Works like getDataGuru, but reads the "absen" node and matches records on idSiswa instead of
     * idGuru.
     */
    fun getData(firstDate: Long,lastDate: Long) {
        listener?.let { (node, l) -> database.child(node).removeEventListener(l) }
        listener = "absen" to database.child("absen").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                adapter.data.clear()

                for (ds in dataSnapshot.children) {
                    val calon = ds.getValue(AbsenModel::class.java)
                    calon?.idAbsen = ds.key
                    if (calon != null && calon.idSiswa == idSiswa) {
                        if (firstDate == 0L) {
                            adapter.addData(calon)
                        } else {
                            if (calon.time!! in firstDate..lastDate) {
                                adapter.addData(calon)
                            }
                        }
                    }
                }

                adapter.data.reverse()
                binding.recyclerView.adapter = adapter
                adapter.notifyDataSetChanged()
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d(TAG, "onCancelled: ${error.message}")
            }
        })
    }

    /**
     * Both listeners are detached here so that no database callback touches the binding after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        listener?.let { (node, l) -> database.child(node).removeEventListener(l) }
        performanceListener?.let { (node, l) -> node.removeEventListener(l) }
    }
}
