/*
 * Shows one teaching item, received as JSON, and lists the attendance dates stored under
 * "absenmengajar/<idMengajar>" in the Firebase Realtime Database. initRV runs on every onResume
 * and again after a date range is picked. Each time it swaps the single value listener, which
 * rebuilds the adapter's list of keys, filters them by range and puts the newest first. Tapping a
 * date opens AbsenActivity with that key and isEdit set. The fab picks one date and opens
 * AbsenActivity without isEdit, and the date button sets the range.
 */
package com.zenrirex.app.guru

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.zenrirex.app.R
import com.zenrirex.app.adapter.TanggalAbsenAdapter
import com.zenrirex.app.databinding.ActivityKelasBinding
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenMengajar
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.model.QRResultModel

class KelasActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityKelasBinding
    private lateinit var database: DatabaseReference
    var mengajarModel: MengajarModel? = null
    val TAG = "KelasActivityTAG"
    val adapter = TanggalAbsenAdapter()
    // The picked date range; null until one is picked, and then every date is listed.
    var range: Pair<Long, Long>? = null
    // The one live listener and the node it is on, removed before the next load and at onDestroy.
    private var listener: Pair<DatabaseReference, ValueEventListener>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setSystemBarColor(this, R.color.primary)
        binding = ActivityKelasBinding.inflate(layoutInflater)
        setContentView(binding.root)


        database = Firebase.database.reference

        val json = intent.getStringExtra("json")
        // Gson returns null for a null string, so without the extra mengajarModel stays null and
        // the header texts are left unset.
        mengajarModel = Gson().fromJson(json, MengajarModel::class.java)

        mengajarModel?.let { item ->
            binding.textViewNama.text = item.namaKelas
            binding.textViewMapel.text = item.mapel
            val qrModel = QRResultModel(
                guid = item.idMengajar,
                packageName = packageName
            )
            val qrString = Gson().toJson(qrModel)
        }

        binding.buttonDate.setOnClickListener(this)
        binding.fab.setOnClickListener(this)
    }

    override fun onResume() {
        // Reloading on every resume refreshes the list after returning from AbsenActivity.
        initRV()
        super.onResume()
    }

    private fun initRV() {
        val rv = binding.recyclerView
        rv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            // onDataChange adds only string keys, so this cast holds for every row.
            item as String

            val intent = Intent(this, AbsenActivity::class.java)
            intent.putExtra("idKelas", mengajarModel?.idKelas)
            intent.putExtra("idMengajar", mengajarModel?.idMengajar)
            intent.putExtra("mapel", mengajarModel?.mapel)
            intent.putExtra("time", item)
            // The tapped key is passed as "time" together with isEdit true, unlike the fab path
            // below.
            intent.putExtra("isEdit", true)
            startActivity(intent)
        }

        val myRef = database.child("absenmengajar")
        // With a null mengajarModel, toString yields "null", so the listener attaches to a child
        // named "null".
        val mengajarRef = myRef.child(mengajarModel?.idMengajar.toString())
        // Without this removal each resume would add another listener, and an older one would keep
        // rebuilding the list with its old range.
        listener?.let { (ref, l) -> ref.removeEventListener(l) }
        listener = mengajarRef to mengajarRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // The listener receives the whole node on every change, so the list is rebuilt
                // from empty.
                adapter.data.clear()
                val children = snapshot.children
                children.forEach {
                    val item = it.getValue(AbsenMengajar::class.java)
                    // Only the key is kept, and a child snapshot's key is never null. With a picked
                    // range, only the keys (epoch ms) inside it.
                    if (range?.let { r -> it.key!!.toLong() in r.first..r.second } != false) adapter.addData(it.key!!)

                }
                // Firebase delivers children in ascending key order, so reversing puts the highest
                // key first; the list is then redrawn whole.
                adapter.data.reverse()
                // Worked example: with range (1000, 2000), key "1500" is kept and "2500" is
                // dropped; with range null, null != false is true, so every key is kept.
                adapter.notifyDataSetChanged()
            }

            override fun onCancelled(error: DatabaseError) {

            }

        })
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.fab -> {
                // The picked date is converted to a long with convertToLongSimple and sent as
                // "time", without isEdit.
                Utils.showDateDialog(this) {
                    Log.d(TAG, "onClick: $it")
                    val intent = Intent(this, AbsenActivity::class.java)
                    intent.putExtra("idKelas", mengajarModel?.idKelas)
                    intent.putExtra("idMengajar", mengajarModel?.idMengajar)
                    intent.putExtra("time", Utils.convertToLongSimple(it))
                    intent.putExtra("mapel", mengajarModel?.mapel)
                    startActivity(intent)
                }
            }

            R.id.button_date -> {
                Utils.showDateRangeDialog(supportFragmentManager) {
                    val textDateStart = Utils.convertToyyyMMdd(it.first)
                    val textDateEnd = Utils.convertToyyyMMdd(it.second)
                    // The label shows the chosen range, written as "start - end", and the list is
                    // loaded again with only the dates inside it.
                    binding.textViewTanggal.text = "$textDateStart - $textDateEnd"
                    // The range is stored before initRV so that the new listener reads it when
                    // filtering.
                    range = it
                    initRV()

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the live listener so it no longer fires once the activity is gone.
        listener?.let { (ref, l) -> ref.removeEventListener(l) }
    }
}
