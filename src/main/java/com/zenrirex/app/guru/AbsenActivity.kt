/*
 * Records attendance (absen) for each student in one teaching session and stores it in Firebase
 * Realtime Database under absenmengajar/<idMengajar>/<time>. Without the isEdit extra, it builds
 * one blank entry per student id fetched for the class. With isEdit, it loads the entries already
 * saved at that path, and time arrives as a string extra instead of a long. Saving writes each
 * adapter entry under a fresh push key, then tries to send a WhatsApp notice to the student's
 * parent. A shared counter closes the screen once every entry has reported back, and the parent
 * list, fetched asynchronously in onCreate, is read only when messages are built.
 */
package com.zenrirex.app.guru

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.zenrirex.app.R
import com.zenrirex.app.adapter.AbsenMapelAdapter
import com.zenrirex.app.databinding.ActivityAbsenBinding
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenMengajar
import com.zenrirex.app.model.OrtuModel
import androidx.appcompat.app.AppCompatActivity

class AbsenActivity : AppCompatActivity() {
    val TAG = "AbsenActivityTAG"
    val adapter = AbsenMapelAdapter()
    val database: DatabaseReference = Firebase.database.reference
    /**
     * Filled by getOrtu. Until that callback runs the list is empty, so sendWhatsApp finds no
     * number and simply counts the entry as done.
     */
    private var ortuList: ArrayList<OrtuModel> = arrayListOf()
    lateinit var binding: ActivityAbsenBinding
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Counts entries whose write-and-notify chain has finished. It is reset at the start of every
     * save so each save starts from zero.
     */
    private var completedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setSystemBarColor(this, R.color.primary)
        binding = ActivityAbsenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        Log.d(TAG, "onCreate: ${intent.getStringExtra("mapel")}")
        // In edit mode initEditRV replaces this title, because there the time extra is a string
        // and getLongExtra returns the default 0.
        supportActionBar?.title = Utils.convertToyyyMMdd(intent.getLongExtra("time", 0))
        // Only the presence of the isEdit extra matters; its value is never read.
        if (intent.hasExtra("isEdit")) {
            initEditRV()
        } else {
            initRV()
        }

        initOnClick()
        getOrtu()

    }

    private fun getOrtu() {
        Utils.getOrtuList {
            ortuList = it
        }
    }

    private fun initEditRV() {
        // In edit mode the time string is both the database child key and, parsed as epoch millis,
        // the date shown in the title.
        supportActionBar?.title = Utils.convertToyyyMMdd(intent.getStringExtra("time")!!.toLong())
        binding.recyclerView.adapter = adapter
        val reference = database.child("absenmengajar")
            .child(intent.getStringExtra("idMengajar")!!)
            .child(intent.getStringExtra("time")!!)

        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each child is one saved entry; children that don't map to an AbsenMengajar are
                // skipped.
                snapshot.children.forEach {
                    val data = it.getValue(AbsenMengajar::class.java)
                    if (data != null) {
                        adapter.addData(data)
                    }
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // Without the saved entries a save would only remove them, so the screen closes.
                Utils.showAutoDismissDialog(this@AbsenActivity, SweetAlertDialog.ERROR_TYPE,
                    "Gagal", "Gagal memuat data absen") { finish() }
            }

        })
    }

    private fun initOnClick() {
        binding.buttonSave.setOnClickListener {
            // first is true when every entry has a status; otherwise second is the index of the
            // first empty row to scroll to.
            val state = checkAlreadyFill()
            if (!state.first) {
                Utils.showAutoDismissDialog(
                    this, SweetAlertDialog.WARNING_TYPE, "Peringatan",
                    "Ada siswa yang belum diisi"
                )
                binding.recyclerView.scrollToPosition(state.second)
            } else {
                saveData()
            }
        }
    }

    private fun saveData() {
        completedCount = 0
        // This is the same key used to load the entries, so an edit writes back to the node it
        // came from.
        val time = if (intent.hasExtra("isEdit")) {
            intent.getStringExtra("time")!!
        } else {
            intent.getLongExtra("time", 0).toString()
        }
        val reference = database.child("absenmengajar")
            .child(intent.getStringExtra("idMengajar")!!)
            .child(time)

        progressDialog = Utils.showDialogProgress(this)

        // With no entries, no write would ever reach checkCompletion, so the screen closes here,
        // before anything is removed: in edit mode the saved entries may not have loaded yet.
        if (adapter.data.isEmpty()) {
            progressDialog.dismissWithAnimation()
            finish()
            return
        }

        // Clears the old node first so the entries, rewritten under new push keys, don't sit
        // beside the previous ones.
        if (intent.hasExtra("isEdit")) {
            reference.removeValue()
        }

        adapter.data.forEach {
            // push() on the root only generates a unique key; the entry itself is written under
            // reference.
            val idAbsen = database.push().key!!
            // The completion listener fires on success and on failure, so every entry reaches
            // sendWhatsApp and then checkCompletion once either way.
            reference.child(idAbsen).setValue(it)
                .addOnCompleteListener { _ ->
                    sendWhatsApp(it.idSiswa, time)
                }
        }

    }

    /**
     * For example, statuses [set, null, null] give false to 1, and all set gives true to 0. An
     * empty list counts as filled.
     */
    private fun checkAlreadyFill(): Pair<Boolean, Int> {
        return if (adapter.data.all { it.status != null }) {
            true to 0
        } else {
            val data = adapter.data.firstOrNull { it.status == null }
            false to adapter.data.indexOf(data)
        }
    }

    private fun initRV() {
        binding.recyclerView.adapter = adapter
        Utils.getListSiswaByMengajar(intent.getLongExtra("idKelas", 0)) {
            // The callback delivers a JSON array of student ids. Gson reads it as a raw ArrayList,
            // and each element is used as a string id.
            val list: List<String> = Gson().fromJson(it, java.util.ArrayList::class.java) as List<String>
            list.forEach {
                Log.d(TAG, "initRV: $it")
                // New entries carry only idSiswa. status stays null until a choice is made in the
                // list, which is what checkAlreadyFill tests.
                val absenMengajar = AbsenMengajar()
                absenMengajar.idSiswa = it
                adapter.addData(absenMengajar)
            }
        }
    }

    private fun sendWhatsApp(id: String?, time: String) {
        // The parent lookup takes two steps: first the student's noKK from adapter.siswas, then
        // the ortu whose id equals that noKK.
        val nama = adapter.siswas.firstOrNull { it.id == id }?.nama
        val idKK = adapter.siswas.firstOrNull { it.id == id }?.noKK
        val noWhatsapp = ortuList.firstOrNull { it.id == idKK }?.noWhatsApp
        if (noWhatsapp.isNullOrBlank()) {
            checkCompletion()
            return
        }
        // In both modes time is epoch millis held as a string, so toLong yields the date that
        // opens the message.
        val message = "${Utils.convertToyyyMMdd(time.toLong())} : Anak Anda $nama " +
                "${adapter.data.firstOrNull { it.idSiswa == id }?.status} di Mata Pelajaran " +
                intent.getStringExtra("mapel")
        // Both outcomes count toward completion, so a failed message never stops the screen from
        // closing.
        Utils.sendMessageWhatsApp(noWhatsapp, message,
            onSuccess = {
                Log.d(TAG, "sendWhatsApp success: $it")
                checkCompletion()
            },
            onFailure = {
                Log.e(TAG, "sendWhatsApp error: ${it.message}")
                checkCompletion()
            }
        )
    }

    // Closes the screen once every saved entry has finished its notification attempt
    private fun checkCompletion() {
        // For example, with 3 entries the third callback raises the count to 3, which matches the
        // size and shows the success dialog; the earlier callbacks only count.
        completedCount++
        if (completedCount >= adapter.data.size) {
            if (::progressDialog.isInitialized) {
                progressDialog.dismissWithAnimation()
            }
            Utils.showAutoDismissDialog(this, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "Sukses menyimpan absen") {
                finish()
            }
        }
    }

    /**
     * Back asks for confirmation first; confirming leaves without writing anything, so unsaved
     * choices are lost.
     */
    override fun onBackPressed() {
        Utils.showDialogConfirm(
            this,
            "Konfirmasi",
            "Apakah Yakin Membatalkan Absen?",
            object : Utils.Callback {
                override fun onPositive() {
                    finish()
                }

                override fun onNegative() {

                }

            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar, menu)
        val search = menu?.findItem(R.id.acion_search)
        search?.isVisible = false
        // Delete is offered only in edit mode, where a saved node exists for this session.
        if (!intent.hasExtra("isEdit")) {
            val delete = menu?.findItem(R.id.acion_delete)
            delete?.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.acion_delete) {
            // The time is read as a string, matching edit mode, which is the only mode where
            // delete is visible.
            val time = intent.getStringExtra("time")
            Utils.showDialogConfirm(this, "Konfirmasi", "Apakah Yakin Mau Hapus?",
                object : Utils.Callback {
                    override fun onPositive() {
                        val reference =database.child("absenmengajar")
                            .child(intent.getStringExtra("idMengajar")!!)
                        // Removes every entry of this session at once, then closes the screen
                        // after the dialog.
                        reference.child(time!!).
        removeValue().addOnCompleteListener {
                            Utils.showAutoDismissDialog(
                                this@AbsenActivity, SweetAlertDialog.SUCCESS_TYPE,
                                "Berhasil", "Data absen telah dihapus") {
                                finish()
                            }
                            }
                        }
                    override fun onNegative() {
                    }

                })
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
