/*
 * Lets a teacher pick one of their teaching assignments in the active school year, pick a learning
 * objective (TP) under it, enter a score for each student in that class, and save the scores to
 * the Firebase Realtime Database in one multi-path update. Control runs from loadMengajar, which
 * chains three single-value reads into the assignment dropdown. A dropdown pick calls loadTp, and
 * each TP chip it builds calls loadSiswa, which reads class membership, students and stored scores
 * before filling the list. mapNilai is shared state: loadSiswa seeds it, each row's text watcher
 * overwrites it, and simpanNilai reads it.
 */
package com.zenrirex.app.guru

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.chip.Chip
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ActivityPenilaianGuruBinding
import com.zenrirex.app.databinding.DialogTambahTpBinding
import com.zenrirex.app.databinding.ItemPenilaianGuruSiswaBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.model.SiswaModel

class PenilaianGuruActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPenilaianGuruBinding
    private lateinit var database: DatabaseReference

    /**
     * Filled in onCreate from Constant.getId via toString, and used to filter the mengajar node by
     * its idGuru field.
     */
    private var idGuru: String = ""
    /**
     * Set only by a dropdown pick; showTambahTpDialog and simpanNilai show a warning and return
     * while it is null.
     */
    private var selectedMengajar: MengajarModel? = null
    /**
     * Set by a TP chip click and used by simpanNilai as the child key under each student's score
     * node.
     */
    private var selectedTpKode: String? = null
    /**
     * Filled in the same loop as the dropdown's display strings, so one index refers to the same
     * assignment in both.
     */
    private var listMengajar = mutableListOf<MengajarModel>()
    private var adapterSiswa = SiswaAdapter()
    /**
     * Holds each score field's raw text, not a parsed number; loadSiswa clears and reseeds it for
     * every class and TP.
     */
    private val mapNilai = mutableMapOf<String, String>() // idSiswa -> nilai

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPenilaianGuruBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Penilaian Siswa"
        binding.toolbar.setNavigationOnClickListener { finish() }

        database = FirebaseDatabase.getInstance().reference
        idGuru = Constant.getId(this).toString()

        // The adapter is attached before any data loads, so loadSiswa only has to hand it a new
        // list.
        setupRecyclerView()
        loadMengajar()

        binding.btnSimpan.setOnClickListener { simpanNilai() }
        binding.btnTambahTp.setOnClickListener { showTambahTpDialog() }
    }

    private fun setupRecyclerView() {
        binding.rvSiswa.layoutManager = LinearLayoutManager(this)
        binding.rvSiswa.adapter = adapterSiswa
    }

    private fun loadMengajar() {
        binding.progressBar.visibility = View.VISIBLE
        // Only the first child in query order whose status equals "aktif" is used as the active
        // school year.
        database.child("tahunajaran").orderByChild("status").equalTo("aktif").limitToFirst(1)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // With no active year the id falls back to an empty string, and the class
                    // filter below compares against that.
                    val idTahunAjaranAktif = snapshot.children.firstOrNull()?.key ?: ""

                    database.child("mengajar").orderByChild("idGuru").equalTo(idGuru)
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(mengajarSnapshot: DataSnapshot) {
                                // The whole kelas node is read once, so each assignment's class is
                                // looked up in memory rather than with one read per assignment.
                                database.child("kelas").addListenerForSingleValueEvent(object : ValueEventListener {
                                    override fun onDataChange(kelasSnapshot: DataSnapshot) {
                                        // Cleared inside the last callback so that listMengajar
                                        // and displayList are rebuilt together and stay
                                        // index-aligned.
                                        listMengajar.clear()
                                        val displayList = mutableListOf<String>()
                                        for (child in mengajarSnapshot.children) {
                                            val model = child.getValue(MengajarModel::class.java)
                                            model?.idMengajar = child.key
                                            // Class children are keyed by the class id as text, so
                                            // the numeric idKelas is turned into a string before
                                            // the lookup.
                                            val idKelasStr = model?.idKelas?.toString() ?: ""
                                            val kelasData = kelasSnapshot.child(idKelasStr)
                                            // This is Kotlin equality on the raw database value,
                                            // so idTahunAjaran matches only when stored as a
                                            // string equal to the year's key; a stored number 2
                                            // would not equal the key "2".
                                            if (kelasData.exists() && kelasData.child("idTahunAjaran").value == idTahunAjaranAktif) {
                                                model?.namaKelas = kelasData.child("namaKelas").value?.toString() ?: "-"
                                                // An assignment is listed only if its class exists
                                                // and belongs to the active year; the label reads
                                                // like "namaKelas - mapel".
                                                listMengajar.add(model!!)
                                                displayList.add("${model.namaKelas} - ${model.mapel}")
                                            }
                                        }
                                        binding.progressBar.visibility = View.GONE
                                        setupAutoComplete(displayList)
                                    }
                                    override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                                })
                            }
                            override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                        })
                }
                override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
            })
    }

    private fun setupAutoComplete(displayList: List<String>) {
        // The adapter is built from displayList, which is filled in step with listMengajar, and
        // the click position is used to index listMengajar.
        val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, displayList)
        binding.acMengajar.setAdapter(adapter)
        binding.acMengajar.setOnItemClickListener { _, _, position, _ ->
            val model = listMengajar[position]
            selectedMengajar = model
            val idMengajar = model.idMengajar ?: ""
            loadTp(idMengajar)
            // Hides the student card and save button from any earlier choice until a TP chip is
            // clicked for the new assignment.
            binding.cardSiswa.visibility = View.GONE
            binding.btnSimpan.visibility = View.GONE
        }
    }

    private fun loadTp(idMengajar: String) {
        binding.cardTp.visibility = View.VISIBLE
        // Old chips are removed first, so calling loadTp again after a TP is added does not
        // duplicate them.
        binding.chipGroupTp.removeAllViews()
        binding.tvTpJudul.text = "Pilih TP untuk melihat deskripsi"

        database.child("tp").child(idMengajar).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // With no TPs stored for this assignment, only the message is shown and the chip
                // group stays empty.
                if (!snapshot.exists()) {
                    binding.tvTpJudul.text = "Belum ada TP untuk mata pelajaran ini"
                    return
                }
                for (tpSnap in snapshot.children) {
                    // The chip label is the kode field, or else the child key, or else an empty
                    // string.
                    val kode = tpSnap.child("kode").value?.toString() ?: tpSnap.key ?: ""
                    val judul = tpSnap.child("judul").value?.toString() ?: ""

                    val chip = Chip(this@PenilaianGuruActivity)
                    chip.text = kode
                    chip.isCheckable = true
                    // Each chip captures its own kode and judul, so a click selects that TP, shows
                    // "kode - judul" and loads the students for it.
                    chip.setOnClickListener {
                        selectedTpKode = kode
                        binding.tvTpJudul.text = "$kode - $judul"
                        // The class id is passed as text here; loadSiswa turns it back into a
                        // number for its query.
                        loadSiswa(selectedMengajar?.idKelas?.toString() ?: "", idMengajar, kode)
                    }
                    binding.chipGroupTp.addView(chip)
                }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    private fun showTambahTpDialog() {
        // The run block returns from showTambahTpDialog itself, so no dialog opens until an
        // assignment is picked.
        val idMengajar = selectedMengajar?.idMengajar ?: run {
            Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Mohon pilih mata pelajaran terlebih dahulu")
            return
        }

        val bindingDialog = DialogTambahTpBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(bindingDialog.root)
            .setCancelable(true)
            .create()

        val statusItems = arrayOf("Aktif", "Non Aktif")
        bindingDialog.acStatusTP.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, statusItems))
        val statusItemsSiswa = arrayOf("Ya", "Tidak")
        bindingDialog.acTampilkanNilai.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, statusItemsSiswa))

        bindingDialog.btnBatal.setOnClickListener { dialog.dismiss() }
        bindingDialog.btnSimpanTP.setOnClickListener {
            val kode = bindingDialog.etKodeTP.text.toString().trim()
            val judul = bindingDialog.etJudulTP.text.toString().trim()
            // Both dropdowns are matched against their exact labels, so a status left blank stores
            // aktif false and tampilkanNilai false.
            val aktif = bindingDialog.acStatusTP.text.toString() == "Aktif"
            val tampilkanNilaiSiswa = bindingDialog.acTampilkanNilai.text.toString() == "Ya"
            if (kode.isEmpty() || judul.isEmpty()) {
                Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Kode & Judul wajib diisi!")
                return@setOnClickListener
            }

            // The new TP's child key is the current time in milliseconds, written as text.
            val idTp = System.currentTimeMillis().toString()
            val dataTp = mapOf(
                "kode" to kode,
                "judul" to judul,
                "aktif" to aktif,
                "tampilkanNilai" to tampilkanNilaiSiswa
            )

            val dialogProgress = Utils.showDialogProgress(this)
            database.child("tp").child(idMengajar).child(idTp).setValue(dataTp)
                .addOnCompleteListener { task ->
                    dialogProgress.dismissWithAnimation()
                    if (task.isSuccessful) {
                        dialog.dismiss()
                        // On success the chips are reloaded from the dialog's callback, so the new
                        // TP shows up as a chip.
                        Utils.showAutoDismissDialog(this, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "TP berhasil ditambahkan") { loadTp(idMengajar) }
                    } else {
                        Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Gagal", "Gagal menambahkan TP")
                    }
                }
        }
        dialog.show()
    }

    private fun loadSiswa(idKelas: String, idMengajar: String, kodeTp: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.cardSiswa.visibility = View.GONE

        // The text id is turned into a Double to match the number stored in groupkelas; for
        // example "12" queries 12.0, so idKelas must be numeric text.
        database.child("groupkelas").orderByChild("idKelas").equalTo(idKelas.toDouble())
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(groupSnapshot: DataSnapshot) {
                    val list = mutableListOf<String>()
                    for (child in groupSnapshot.children) {
                        val idSiswa = child.child("idSiswa").value?.toString() ?: ""
                        list.add(idSiswa)
                    }
                    
                    // The whole siswa node is read once; members with no matching siswa entry are
                    // dropped, and the list keeps the groupkelas result order.
                    database.child("siswa").addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(siswaSnapshot: DataSnapshot) {
                            val siswaList = mutableListOf<SiswaModel>()
                            for (idSiswa in list) {
                                val sis = siswaSnapshot.child(idSiswa)
                                if (sis.exists()) {
                                    val m = sis.getValue(SiswaModel::class.java)
                                    m?.id = sis.key
                                    if (m != null) siswaList.add(m)
                                }
                            }

                            // Load existing nilai
                            database.child("penilaian").child(idMengajar).addListenerForSingleValueEvent(object : ValueEventListener {
                                override fun onDataChange(penilaianSnapshot: DataSnapshot) {
                                    // Each listed student gets their stored score for this TP as
                                    // text, or an empty string when none is stored.
                                    mapNilai.clear()
                                    for (s in siswaList) {
                                        val nilaiVal = penilaianSnapshot.child(s.id!!).child(kodeTp).value?.toString() ?: ""
                                        mapNilai[s.id!!] = nilaiVal
                                    }
                                    binding.progressBar.visibility = View.GONE
                                    binding.cardSiswa.visibility = View.VISIBLE
                                    binding.btnSimpan.visibility = View.VISIBLE
                                    // The list is handed to the adapter only after mapNilai is
                                    // filled, because bind reads each row's starting text from
                                    // mapNilai.
                                    adapterSiswa.setList(siswaList)
                                }
                                override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                            })
                        }
                        override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                    })
                }
                override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
            })
    }

    private fun simpanNilai() {
        val idMengajar = selectedMengajar?.idMengajar ?: run {
            Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Mohon pilih mata pelajaran")
            return
        }
        val kodeTp = selectedTpKode ?: run {
            Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Mohon pilih TP")
            return
        }

        // Keys are absolute paths from the database root, and updateChildren writes all of them in
        // one atomic update.
        val updates = mutableMapOf<String, Any>()
        for ((id, nilaiStr) in mapNilai) {
            // Blank fields and text that is no number, such as a lone "." or "-", are skipped, so
            // such a field leaves the stored score in place instead of deleting it.
            val nilai = nilaiStr.toDoubleOrNull()
            if (nilai != null) {
                updates["/penilaian/$idMengajar/$id/$kodeTp"] = nilai
                // Only students with a parsed score get a server-set updatedAt. For example,
                // mapNilai {"a" to "85", "b" to ""} writes the score 85.0 and updatedAt for "a"
                // only.
                updates["/penilaian/$idMengajar/$id/updatedAt"] = ServerValue.TIMESTAMP
            }
        }

        // This is reached when no field holds parseable text, including when no student list has
        // been loaded.
        if (updates.isEmpty()) {
            Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Belum ada nilai yang diinputkan")
            return
        }

        val dialog = Utils.showDialogProgress(this)
        // The button stays disabled until the write completes, so a second tap cannot start
        // another update while one is pending.
        binding.btnSimpan.isEnabled = false
        database.updateChildren(updates).addOnCompleteListener { task ->
            dialog.dismissWithAnimation()
            binding.btnSimpan.isEnabled = true
            if (task.isSuccessful) {
                Utils.showAutoDismissDialog(this, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", "Berhasil menyimpan nilai")
            } else {
                Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Gagal", "Gagal menyimpan nilai")
            }
        }
    }

    inner class SiswaAdapter : RecyclerView.Adapter<SiswaAdapter.ViewHolder>() {
        /**
         * The adapter keeps its own list, which setList replaces wholesale before redrawing every
         * row.
         */
        private val list = mutableListOf<SiswaModel>()

        fun setList(newList: List<SiswaModel>) {
            list.clear()
            list.addAll(newList)
            notifyDataSetChanged()
        }

        fun getDataList(): List<SiswaModel> = list

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemPenilaianGuruSiswaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }

        override fun getItemCount() = list.size

        inner class ViewHolder(val binding: ItemPenilaianGuruSiswaBinding) : RecyclerView.ViewHolder(binding.root) {
            private var textWatcher: android.text.TextWatcher? = null

            fun bind(siswa: SiswaModel) {
                binding.tvNama.text = siswa.nama
                binding.tvNisn.text = siswa.nisn
                // The initials are the first letters of the first two non-blank words,
                // upper-cased; for example "siti nur aisyah" gives "SN".
                binding.tvInitial.text = siswa.nama?.split(" ")?.filter { it.isNotBlank() }?.take(2)?.map { it.take(1) }?.joinToString("")?.uppercase() ?: ""

                // A recycled holder still carries the previous student's watcher, so it is removed
                // before setText; otherwise the new text would be stored under the old student's
                // id.
                binding.etNilai.removeTextChangedListener(textWatcher)
                
                val savedNilai = mapNilai[siswa.id] ?: ""
                // The watcher is added only after this setText, so showing a saved score does not
                // write it back into mapNilai.
                binding.etNilai.setText(savedNilai)
                updatePredikat(savedNilai)

                textWatcher = object : android.text.TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val text = s.toString()
                        
                        if (text.isNotEmpty()) {
                            val value = text.toDoubleOrNull()
                            // Scores above 100, decimals such as "100.5" included, are clamped.
                            // The setText call fires this watcher again with "100", which records
                            // it, so the return skips storing the too-large text.
                            if (value != null && value > 100) {
                                binding.etNilai.setText("100")
                                binding.etNilai.setSelection(3)
                                return
                            }
                        }
                        
                        // The raw text is stored even when blank or not a number; simpanNilai
                        // later skips such entries.
                        mapNilai[siswa.id!!] = text
                        updatePredikat(text)
                    }
                }
                binding.etNilai.addTextChangedListener(textWatcher)
            }

            /**
             * Bind calls this with the saved text, and the watcher calls it again on each edit so
             * the badge follows the field.
             */
            fun updatePredikat(nilaiStr: String) {
                val (text, bgResId, colorResId) = getPredikat(nilaiStr)
                binding.tvPredikat.text = text
                binding.tvPredikat.setBackgroundResource(bgResId)
                binding.tvPredikat.setTextColor(ContextCompat.getColor(binding.root.context, colorResId))
            }
        }
    }

    /**
     * Unparseable text gives "-". Otherwise the thresholds are checked from the top down, so 95
     * gives SB, 85 gives B, 72.5 gives C, and 65 or any negative number gives PB.
     */
    private fun getPredikat(nilaiStr: String): Triple<String, Int, Int> {
        val nilai = nilaiStr.toDoubleOrNull()
        return when {
            nilai == null -> Triple("-", R.drawable.bg_predikat_empty, R.color.text_secondary)
            nilai >= 90 -> Triple("SB", R.drawable.bg_predikat_sb, android.R.color.white)
            nilai >= 80 -> Triple("B", R.drawable.bg_predikat_b, android.R.color.white)
            nilai >= 70 -> Triple("C", R.drawable.bg_predikat_c, android.R.color.white)
            else -> Triple("PB", R.drawable.bg_predikat_pb, android.R.color.white)
        }
    }
}
