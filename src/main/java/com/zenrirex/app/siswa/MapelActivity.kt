/*
 * Shows one student's attendance for a single subject within a date range, all read from a
 * Firebase Realtime Database. The student id is resolved in onCreate, then getIdKelas finds the
 * student's class in the active school year, and the subjects taught to that class fill a
 * dropdown. When the caller's teaching id is among them, the dropdown is preselected and the
 * current month is loaded at once; otherwise loading waits for the user to pick a subject and a
 * range. gPos and listIdMengajar are shared state: together they tell getKehadiranMapel which
 * teaching record to read.
 */
package com.zenrirex.app.siswa

import android.os.Bundle
import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.adapter.MapelAdapter
import com.zenrirex.app.databinding.ActivityMapelBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import java.util.Calendar

class MapelActivity : AppCompatActivity() {
    lateinit var binding : ActivityMapelBinding
    private lateinit var database: DatabaseReference
    /**
     * Position of the chosen subject in listIdMengajar, set either by the preselection or by a
     * dropdown click.
     */
    var gPos = 0
    private val TAG = "MapelActivityTAG"
    /**
     * Keys of the "mengajar" children, kept in the same order as the dropdown labels so that a
     * dropdown position maps straight to a key.
     */
    var listIdMengajar = mutableListOf<String>()
    var myIdSiswa = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database = Firebase.database.reference
        val role = Constant.getRole(this)
        // Role 2 uses the signed-in user's own stored id; any other role views the student passed
        // in by the caller.
        myIdSiswa = if(role != null && role == 2){
            Constant.getId(this).toString()
        }else{
            intent.getStringExtra("idSiswa") ?: ""
        }
        initOnClick()
        getDataMapel()
    }
    private fun getDataMapel() {
        val autoMapel = binding.inputMapel.editText as AutoCompleteTextView
        val idMengajar = intent.getStringExtra("idMengajar")

        // The callback reports success together with the class id; on failure nothing is queried
        // and the dropdown stays empty.
        getIdKelas { (success, kelasId) ->
            if (success) {
                // Realtime Database number queries take a double, so the Long class id is
                // converted to match numerically stored idKelas values.
                database.child("mengajar").orderByChild("idKelas").equalTo(kelasId.toDouble())
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            listIdMengajar.clear()
                            val listMapel = mutableListOf<String>()
                            var selectedIndex = -1
                            // Both lists are appended in the same iteration, so index i in
                            // listMapel and in listIdMengajar refer to the same child; a missing
                            // mapel gets the label "Unknown" but its key is still added, which
                            // keeps the two lists aligned.
                            snapshot.children.forEachIndexed { index, snap ->
                                val idm = snap.key.toString()
                                val mapel = snap.child("mapel").getValue(String::class.java) ?: "Unknown"
                                listIdMengajar.add(idm)
                                listMapel.add(mapel)
                                if (idm == idMengajar) {
                                    selectedIndex = index
                                }
                            }
                            val adapter = ArrayAdapter(this@MapelActivity, android.R.layout.simple_spinner_dropdown_item, listMapel)
                            autoMapel.setAdapter(adapter)
                            // If the caller's idMengajar is absent or not in this class, nothing
                            // is selected or loaded until the user picks a subject and a date
                            // range.
                            if (selectedIndex != -1) {
                                autoMapel.setText(listMapel[selectedIndex], false)
                                gPos = selectedIndex
                                val now = Calendar.getInstance()
                                // The range starts at midnight on the 1st, so a lesson dated
                                // the 1st (keyed at its local midnight) counts too.
                                now.set(Calendar.DAY_OF_MONTH, 1)
                                val fromUnix = Utils.convertToLongSimple(Utils.convertToyyyMMdd(now.timeInMillis))
                                val toUnix = System.currentTimeMillis()
                                binding.inputDate.editText?.setText(
                                    "${Utils.convertToyyyMMdd(fromUnix)} - ${Utils.convertToyyyMMdd(toUnix)}"
                                )
                                getKehadiranMapel(Pair(fromUnix, toUnix))
                            }
                            // Picking a subject only moves gPos; the attendance list stays as it
                            // is until a date range is chosen again.
                            autoMapel.setOnItemClickListener { _, _, position, _ ->
                                gPos = position
                            }
                        }
                        override fun onCancelled(error: DatabaseError) {}
                    })
            }
        }

    }

    private fun initOnClick() {
        val autoMapel = binding.inputMapel.editText as AutoCompleteTextView
        val inputDate = binding.inputDate.editText
       inputDate?.setOnClickListener {
           val txt = autoMapel.text
           // A range is useless without a subject, because getKehadiranMapel reads its teaching id
           // through gPos.
           if(TextUtils.isEmpty(txt)){
               Utils.showToastError(this,"Pilih dulu Mata Pelajaran")
               return@setOnClickListener
           }
           Utils.showDateRangeDialog(supportFragmentManager){ range ->
               val fromUnix = range.first
               val toUnix = range.second
               val txt = "${Utils.convertToyyyMMdd(fromUnix)} - ${Utils.convertToyyyMMdd(toUnix)}"
               binding.inputDate.editText?.setText(txt)
               getKehadiranMapel(Pair(fromUnix,toUnix))
           }
       }
    }
    /**
     * Reads every dated entry under absenmengajar/<idMengajar>, keeps those whose key falls inside
     * the range and whose idSiswa matches myIdSiswa, and shows them as (timestamp, status) pairs.
     */
    fun getKehadiranMapel(range: Pair<Long, Long>) {
        // Returns early before the subject list has loaded, since there is no key for gPos to
        // index yet.
        if (listIdMengajar.isEmpty()) return
        val idMengajar = listIdMengajar[gPos]
        // A fresh adapter is attached before the read, so the previous results disappear while the
        // new query runs.
        val adapter = MapelAdapter()
        binding.recyclerView.adapter = adapter
        database.child("absenmengajar").child(idMengajar)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val listTsStatus = mutableListOf<Pair<Long,String>>()
                    for (dateSnap in snapshot.children) {
                        // Both ends of the range are inclusive and keys that are not numbers are
                        // skipped; with range (1000, 5000), "1000" and "5000" are kept, while
                        // "5001" and "abc" are dropped.
                        val ts = dateSnap.key?.toLongOrNull() ?: continue
                        if (ts < range.first || ts > range.second) continue
                        for (studentSnap in dateSnap.children) {
                            val idSiswa = studentSnap.child("idSiswa").getValue(String::class.java)
                            if (idSiswa == myIdSiswa) {
                                val status = studentSnap.child("status").getValue(String::class.java) ?: ""
                                listTsStatus.add(Pair(ts,status))
                            }
                        }
                    }
                    // Newest entries come first.
                    if(listTsStatus.size > 1)listTsStatus.sortByDescending { it.first }
                    adapter.setList(listTsStatus)
                }
                override fun onCancelled(error: DatabaseError) {
                }
            })
    }
    /**
     * Always calls the callback exactly once. The first child carrying an idKelas whose class
     * belongs to the active school year wins. No match or a cancelled query gives (false, 0).
     */
    private fun getIdKelas(callback: (Pair<Boolean, Long>) -> Unit) {
        // The first lambda receives a predicate that tells whether a class id belongs to the
        // active year; the second reports failure the same way as having no match.
        Utils.getKelasTahunAktif({ inActiveYear ->
            database.child("groupkelas").orderByChild("idSiswa").equalTo(myIdSiswa)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        if (snapshot.exists()) {
                            for (snap in snapshot.children) {
                                val idKelas = snap.child("idKelas").getValue(Long::class.java)
                                if (idKelas != null && inActiveYear(idKelas)) {
                                    callback(Pair(true, idKelas))
                                    return
                                }
                            }
                        }
                        callback(Pair(false, 0L))
                    }
                    override fun onCancelled(error: DatabaseError) {
                        callback(Pair(false, 0L))
                    }
                })
        }, { callback(Pair(false, 0L)) })
    }
}
