/*
 * Lets a teacher list, add and edit exams stored in Firebase Realtime Database. On create it runs
 * a chain of single reads: the active school year under tahunajaran, then the classes of that year
 * into mapKelas, then the teacher's mengajar rows in those classes into listMengajar. It ends by
 * attaching one live listener per mengajar id under ujian, and their results merge into one
 * date-sorted list for the adapter. The add and edit dialog shares selectedPdfUri,
 * selectedMengajar and currentDialogBinding with the PDF picker callback. saveExam writes the form
 * fields, first uploading a newly chosen PDF and storing the URL it returns.
 */
package com.zenrirex.app.guru

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonParser
import com.zenrirex.app.adapter.UjianAdapter
import com.zenrirex.app.databinding.ActivityUjianGuruBinding
import com.zenrirex.app.databinding.DialogEditUjianBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.model.UjianModel
import java.util.Calendar

class UjianGuruActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUjianGuruBinding
    private lateinit var database: DatabaseReference
    private lateinit var adapter: UjianAdapter

    private var idGuru: String = ""
    private var listMengajar = mutableListOf<MengajarModel>()
    private var mapKelas = mutableMapOf<String, String>() // ID Kelas -> Nama Kelas
    
    /**
     * Cleared each time a dialog opens and set by the picker; a non-null value at save time
     * triggers an upload before the database write.
     */
    private var selectedPdfUri: Uri? = null
    /**
     * Only used in add mode, where it is set by the dropdown click and decides which
     * ujian/<idMengajar> node receives the new exam.
     */
    private var selectedMengajar: MengajarModel? = null
    /**
     * Points at the binding of the most recently opened dialog, so the picker result updates that
     * dialog's PDF label.
     */
    private var currentDialogBinding: DialogEditUjianBinding? = null
    // The live listeners on ujian/<idMengajar>, removed at onDestroy.
    private val ujianListeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started. A cancelled pick leaves the previous selectedPdfUri untouched; an
     * OK result without data sets it to null and leaves the label unchanged.
     */
    private val pdfPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            selectedPdfUri = result.data?.data
            currentDialogBinding?.let { dialogBinding ->
                selectedPdfUri?.let { uri ->
                    dialogBinding.tvPdfName.text = "File siap diupload: ${Utils.getFileName(this, uri)}"
                    dialogBinding.btnDeletePdf.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUjianGuruBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Pengaturan Ujian"
        binding.toolbar.setNavigationOnClickListener { finish() }

        database = FirebaseDatabase.getInstance().reference
        // Used as the equalTo value when loadMengajar queries mengajar by idGuru.
        idGuru = Constant.getId(this).toString()

        setupRecyclerView()
        loadData()

        binding.fabTambah.setOnClickListener {
            showEditDialog(null)
        }
    }

    private fun setupRecyclerView() {
        // The dialog edits a copy, so a PDF deleted in a dialog that is then cancelled stays on the
        // listed exam.
        adapter = UjianAdapter { ujian, _ ->
            showEditDialog(ujian.copy())
        }
        binding.rvUjian.layoutManager = LinearLayoutManager(this)
        binding.rvUjian.adapter = adapter
    }

    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE
        
        // limitToFirst(1) takes a single active year even if several records carry status aktif;
        // the other years' classes are then filtered out.
        database.child("tahunajaran").orderByChild("status").equalTo("aktif").limitToFirst(1)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // With no active year the id is "", and loadKelas then keeps only classes
                    // whose idTahunAjaran is missing or empty, because those also default to "".
                    val idTahunAktif = snapshot.children.firstOrNull()?.key ?: ""
                    loadKelas(idTahunAktif)
                }
                // A failed read stops the chain here: the spinner is hidden, but no list or empty
                // message is shown.
                override fun onCancelled(error: DatabaseError) {
                    binding.progressBar.visibility = View.GONE
                }
            })
    }

    private fun loadKelas(idTahunAktif: String) {
        database.child("kelas").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                mapKelas.clear()
                val activeKelasIds = mutableSetOf<String>()
                
                for (kSnap in snapshot.children) {
                    val idKelas = kSnap.key!!
                    val idThnAjaran = kSnap.child("idTahunAjaran").value?.toString() ?: ""
                    
                    // Filter: Hanya kelas di tahun ajaran aktif
                    if (idThnAjaran == idTahunAktif) {
                        // A class without namaKelas is skipped entirely, so it lands in neither
                        // mapKelas nor activeKelasIds, and its mengajar rows are dropped later.
                        val namaKelas = kSnap.child("namaKelas").value?.toString() ?: continue
                        mapKelas[idKelas] = namaKelas
                        activeKelasIds.add(idKelas)
                    }
                }
                
                loadMengajar(activeKelasIds)
            }
            override fun onCancelled(error: DatabaseError) {
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    private fun loadMengajar(activeKelasIds: Set<String>) {
        // The server filters by teacher; the active-year filter is applied client-side against
        // activeKelasIds.
        database.child("mengajar").orderByChild("idGuru").equalTo(idGuru)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    listMengajar.clear()
                    val filteredMengajarIds = mutableListOf<String>()
                    
                    for (s in snapshot.children) {
                        val m = s.getValue(MengajarModel::class.java)
                        // The record key is not part of the stored value, so it is copied into
                        // idMengajar here; later lookups and the ujian path depend on it.
                        m?.idMengajar = s.key
                        
                        // Filter: Hanya mapel yang kelasnya milik tahun ajaran aktif
                        val idKelas = m?.idKelas?.toString() ?: ""
                        if (activeKelasIds.contains(idKelas)) {
                            m?.namaKelas = mapKelas[idKelas] ?: "-"
                            m?.let {
                                listMengajar.add(it)
                                // idMengajar was set from s.key just above, so the non-null
                                // assertion holds.
                                filteredMengajarIds.add(it.idMengajar!!)
                            }
                        }
                    }
                    
                    loadUjian(filteredMengajarIds)
                }
                override fun onCancelled(error: DatabaseError) {
                    binding.progressBar.visibility = View.GONE
                }
            })
    }

    private fun loadUjian(idMengajarList: List<String>) {
        // With no teaching rows, no listener is attached and the empty state is shown at once.
        if (idMengajarList.isEmpty()) {
            binding.progressBar.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            adapter.setList(emptyList())
            return
        }

        // allUjian and loadCount belong to this call and are captured and shared by every listener
        // created below.
        val allUjian = mutableListOf<UjianModel>()
        var loadCount = 0

        // Each idMengajar gets its own listener under ujian/<idMengajar>. It stays attached until
        // onDestroy and keeps feeding the shared allUjian list.
        idMengajarList.forEach { idMengajar ->
            val ref = database.child("ujian").child(idMengajar)
            ujianListeners += ref to ref.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Remove existing for this idMengajar to prevent duplicates on live update
                    allUjian.removeAll { it.idMengajar == idMengajar }
                    
                    for (s in snapshot.children) {
                        val model = s.getValue(UjianModel::class.java)
                        model?.let {
                            it.idUjian = s.key
                            it.idMengajar = idMengajar
                            // Exam records do not store subject or class name, so both are filled
                            // from the matching teaching row loaded earlier.
                            val m = listMengajar.find { mJ -> mJ.idMengajar == idMengajar }
                            it.mapel = m?.mapel
                            it.namaKelas = m?.namaKelas ?: "-"
                            
                            // Manual parsing fallback
                            s.child("isKodeAktif").value?.let { v -> it.isKodeAktif = v.toString().toBoolean() }
                            // These raw reads override what getValue mapped. isKodeAktif becomes
                            // true only for the text "true" in any letter case, and urlUjian takes
                            // the string form of whatever is stored.
                            s.child("urlUjian").value?.let { v -> it.urlUjian = v.toString() }
                            
                            allUjian.add(it)
                        }
                    }
                    
                    // Show the list once every idMengajar has reported at least once
                    loadCount++
                    if (loadCount >= idMengajarList.size) { 
                        // loadCount grows on every callback, not once per id. With three ids, the
                        // first callbacks from A, B and C bring it to 3 and the list is shown. A
                        // later update on B brings it to 4 and re-renders immediately.
                        binding.progressBar.visibility = View.GONE
                        if (allUjian.isEmpty()) {
                            binding.tvEmpty.visibility = View.VISIBLE
                            adapter.setList(emptyList())
                        } else {
                            binding.tvEmpty.visibility = View.GONE
                            // Dates are saved as yyyy-MM-dd strings, so descending text order puts
                            // the newest date first.
                            adapter.setList(allUjian.sortedByDescending { it.tanggal })
                        }
                    }
                }
                // A cancelled listener does not increment loadCount, so if other ids have not yet
                // reported, the list is never shown.
                override fun onCancelled(error: DatabaseError) { 
                    binding.progressBar.visibility = View.GONE
                }
            })
        }
    }

    private fun showEditDialog(ujian: UjianModel?) {
        // Reset so that a file picked or a subject chosen in an earlier dialog does not carry into
        // this one.
        selectedPdfUri = null
        selectedMengajar = null
        
        val dialogBinding = DialogEditUjianBinding.inflate(LayoutInflater.from(this))
        currentDialogBinding = dialogBinding
        val isEdit = ujian != null
        
        val builder = AlertDialog.Builder(this)
            .setTitle(if (isEdit) "Edit Pengaturan Ujian" else "Tambah Ujian Baru")
            .setView(dialogBinding.root)
            .setPositiveButton("Simpan", null)
            .setNegativeButton("Batal", null)

        val dialog = builder.create()

        if (isEdit) {
            // In edit mode the subject cannot change; saveExam writes under the exam's own
            // idMengajar.
            dialogBinding.tilMengajar.visibility = View.GONE
            dialogBinding.etJudul.setText(ujian?.judulUjian)
            dialogBinding.etTanggal.setText(ujian?.tanggal)
            dialogBinding.etWaktuMulai.setText(ujian?.waktuMulai)
            dialogBinding.etWaktuSelesai.setText(ujian?.waktuSelesai)
            dialogBinding.etUrlUjian.setText(ujian?.urlUjian)
            dialogBinding.etKeterangan.setText(ujian?.keterangan)
            dialogBinding.etKode.setText(ujian?.kodeUjian)
            dialogBinding.switchKode.isChecked = ujian?.isKodeAktif ?: false
            
            if (!ujian?.namaFile.isNullOrEmpty()) {
                dialogBinding.tvPdfName.text = "File PDF: ${ujian?.namaFile}"
                dialogBinding.btnDeletePdf.visibility = View.VISIBLE
            } else {
                dialogBinding.tvPdfName.text = "File PDF: Belum ada"
                dialogBinding.btnDeletePdf.visibility = View.GONE
            }
        } else {
            dialogBinding.tilMengajar.visibility = View.VISIBLE
            // Labels are built in listMengajar order, and the click position is used to index back
            // into listMengajar.
            val mengajarLabels = listMengajar.map { "${it.namaKelas} - ${it.mapel}" }
            val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, mengajarLabels)
            dialogBinding.acMengajar.setAdapter(adapter)
            dialogBinding.acMengajar.setOnItemClickListener { _, _, position, _ ->
                selectedMengajar = listMengajar[position]
            }
        }

        dialogBinding.btnUploadPdf.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "application/pdf" }
            pdfPickerLauncher.launch(intent)
        }

        // In edit mode this nulls the file fields on the copy, which flow into updateData.
        // updateChildren removes children whose value is null, so saving deletes the stored file
        // reference.
        dialogBinding.btnDeletePdf.setOnClickListener {
            selectedPdfUri = null
            if (isEdit) {
                ujian?.namaFile = null
                ujian?.filePath = null
            }
            dialogBinding.tvPdfName.text = "File PDF: Telah dihapus (Simpan untuk terapkan)"
            dialogBinding.btnDeletePdf.visibility = View.GONE
        }

        dialogBinding.etTanggal.setOnClickListener {
            val c = Calendar.getInstance()
            // Calendar months start at 0, hence m + 1. Zero padding keeps the string sortable, so
            // month 0 is written as 01.
            DatePickerDialog(this, { _, y, m, d -> dialogBinding.etTanggal.setText(String.format("%04d-%02d-%02d", y, m + 1, d)) },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
        }

        dialogBinding.etWaktuMulai.setOnClickListener {
            val c = Calendar.getInstance()
            // The final true selects 24-hour mode, matching the HH:mm text written back.
            TimePickerDialog(this, { _, h, m -> dialogBinding.etWaktuMulai.setText(String.format("%02d:%02d", h, m)) },
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show()
        }

        dialogBinding.etWaktuSelesai.setOnClickListener {
            val c = Calendar.getInstance()
            TimePickerDialog(this, { _, h, m -> dialogBinding.etWaktuSelesai.setText(String.format("%02d:%02d", h, m)) },
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show()
        }

        // The positive button is rebound after show, so a failed check leaves the dialog open. The
        // dialog is dismissed only by a successful save or by Batal.
        dialog.setOnShowListener {
            val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btnPositive.setOnClickListener {
                // Add mode needs a chosen subject because saveExam asserts selectedMengajar's id
                // when no exam is given.
                if (!isEdit && selectedMengajar == null) {
                    Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Mohon pilih Kelas & Mapel")
                    return@setOnClickListener
                }
                saveExam(ujian, dialogBinding, dialog)
            }
        }
        dialog.show()
    }

    private fun saveExam(ujian: UjianModel?, dialogBinding: DialogEditUjianBinding, dialog: AlertDialog) {
        val judul = dialogBinding.etJudul.text.toString()
        val tanggal = dialogBinding.etTanggal.text.toString()
        val mulai = dialogBinding.etWaktuMulai.text.toString()
        val selesai = dialogBinding.etWaktuSelesai.text.toString()
        val url = dialogBinding.etUrlUjian.text.toString()

        // Only title, date and both times are required; URL, description and code may be empty
        // strings.
        if (judul.isEmpty() || tanggal.isEmpty() || mulai.isEmpty() || selesai.isEmpty()) {
            Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Peringatan", "Mohon lengkapi data utama")
            return
        }

        // Not cancelable, so it stays until one of the success, failure or upload callbacks
        // dismisses it.
        val loading = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).apply {
            setTitleText("Menyimpan...")
            setCancelable(false)
            show()
        }

        // Edit mode keeps the exam's idMengajar; add mode relies on the selection check made
        // before saveExam is called.
        val targetIdMengajar = ujian?.idMengajar ?: selectedMengajar?.idMengajar!!
        // An existing idUjian updates that node in place; otherwise push() creates a new key, and
        // updateChildren fills it.
        val ref = if (ujian?.idUjian != null) database.child("ujian").child(targetIdMengajar).child(ujian.idUjian!!)
                  else database.child("ujian").child(targetIdMengajar).push()

        // The form dialog closes only on success; on failure it stays open with its inputs, so
        // Simpan can be pressed again.
        val performUpdate: (Map<String, Any?>) -> Task<Void> = { data ->
            ref.updateChildren(data).addOnSuccessListener {
                loading.dismissWithAnimation()
                Utils.showAutoDismissDialog(this, SweetAlertDialog.SUCCESS_TYPE, "Berhasil", if (ujian == null) "Data ujian ditambahkan" else "Data ujian diperbarui")
                dialog.dismiss()
            }.addOnFailureListener {
                loading.dismissWithAnimation()
                Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Gagal", "Terjadi kesalahan")
            }
        }

        // namaFile and filePath start from the exam (null when adding). Without a new pick the old
        // file is kept, or removed if it was deleted in the dialog.
        val updateData = mutableMapOf<String, Any?>(
            "judulUjian" to judul,
            "tanggal" to tanggal,
            "waktuMulai" to mulai,
            "waktuSelesai" to selesai,
            "urlUjian" to url,
            "keterangan" to dialogBinding.etKeterangan.text.toString(),
            "kodeUjian" to dialogBinding.etKode.text.toString(),
            "isKodeAktif" to dialogBinding.switchKode.isChecked,
            "namaFile" to (ujian?.namaFile),
            "filePath" to (ujian?.filePath)
        )

        if (selectedPdfUri != null) {
            // The millisecond prefix keeps repeated uploads of the same file apart. The prefixed
            // name is what gets stored as namaFile.
            val fileName = "${System.currentTimeMillis()}_${Utils.getFileName(this, selectedPdfUri!!)}"
            Utils.uploadFile(this, selectedPdfUri!!, fileName, "ujian",
                { res ->
                    try {
                        // The upload response must be JSON with status, and with url on success or
                        // message on failure. A parse error or missing field throws and reaches
                        // the catch below.
                        val jo = JsonParser.parseString(res).asJsonObject
                        if (jo.get("status").asString == "success") {
                            val fileUrl = jo.get("url").asString
                            updateData["namaFile"] = fileName
                            updateData["filePath"] = fileUrl
                            performUpdate(updateData)
                        } else {
                            loading.dismissWithAnimation()
                            Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Upload Gagal", jo.get("message").asString)
                        }
                    } catch (e: Exception) { 
                        loading.dismissWithAnimation()
                        Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Gagal", "Respon server tidak valid")
                    }
                },
                { error -> 
                    loading.dismissWithAnimation()
                    Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Gagal", "Koneksi bermasalah: ${error.message}")
                })
        } else {
            performUpdate(updateData)
        }
    }

    /**
     * Removes every live ujian listener so their callbacks stop updating this activity's views
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ujianListeners.forEach { (ref, listener) -> ref.removeEventListener(listener) }
    }
}
