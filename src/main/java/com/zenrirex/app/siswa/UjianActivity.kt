/*
 * Shows a student's exams for their class in the active school year, read from Firebase Realtime
 * Database, and opens a chosen exam in PdfViewerActivity. Loading runs as a chain of reads:
 * loadData finds the student's class, fetchNamaKelas reads the class name, and fetchUjian collects
 * the teaching entries of that class and attaches one persistent listener per "ujian/<idMengajar>"
 * path. Any change on those paths makes rebuildList re-read every path and pass one sorted list to
 * updateList. Tapping an exam re-reads that exam first, then either asks for its access code or
 * opens it directly. ujianListeners keeps the persistent listeners keyed by path so they can be
 * removed on reload and in onDestroy.
 */
package com.zenrirex.app.siswa

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.adapter.UjianAdapter
import com.zenrirex.app.databinding.ActivityUjianBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.UjianModel

class UjianActivity : AppCompatActivity() {
    lateinit var binding: ActivityUjianBinding
    /**
     * Assigned in onCreate before loadData runs, since every read in the loading chain goes
     * through this reference.
     */
    lateinit var database: DatabaseReference
    private lateinit var adapter: UjianAdapter

    /**
     * Maps each path string, such as "ujian/<idMengajar>", to the persistent listener attached
     * there, so the same path can be used again to remove it.
     */
    val ujianListeners = mutableMapOf<String, ValueEventListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUjianBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database = Firebase.database.reference

        // setupUI must run first because updateList, reached at the end of loadData's chain, uses
        // the adapter created there.
        setupUI()
        loadData()
    }

    private fun setupUI() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The adapter passes a status string with each tap, and only these three values lead to
        // any action; any other value does nothing.
        adapter = UjianAdapter { ujian, status ->
            when (status) {
                "BERLANGSUNG" -> refreshUjianDataBeforeAction(ujian)
                "SELESAI" -> Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Informasi", "Ujian sudah selesai.")
                "MENDATANG" -> Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Informasi", "Ujian belum dimulai.")
            }
        }

        binding.rvUjian.apply { layoutManager = LinearLayoutManager(this@UjianActivity)
            adapter = this@UjianActivity.adapter
        }
        // A swipe restarts the whole chain, which removes and re-attaches the per-path listeners
        // in fetchUjian.
        binding.swipeRefresh.setOnRefreshListener { loadData() }
    }

    /**
     * Reads the exam node once before acting, so the code check and the URL come from current data
     * rather than the list item that was loaded earlier.
     */
    private fun refreshUjianDataBeforeAction(ujian: UjianModel) {
        val pd = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).apply {
            setTitleText("Memvalidasi..."); setCancelable(false); show()
        }

        // A null id is replaced with an empty string in the path.
        database.child("ujian").child(ujian.idMengajar ?: "").child(ujian.idUjian ?: "")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    pd.dismissWithAnimation()
                    val freshModel = snapshot.getValue(UjianModel::class.java)

                    if (freshModel != null) {
                        // The node's key and the teaching, subject and class fields are not taken
                        // from the node's own values, so they are copied from the key and from the
                        // tapped list item.
                        freshModel.idUjian = snapshot.key
                        freshModel.idMengajar = ujian.idMengajar
                        freshModel.mapel = ujian.mapel
                        freshModel.namaKelas = ujian.namaKelas
                        // A missing value becomes the string "null", which toBoolean turns into
                        // false, while a stored true becomes "true" and then true.
                        freshModel.isKodeAktif = snapshot.child("isKodeAktif").value.toString().toBoolean()
                        freshModel.urlUjian = snapshot.child("urlUjian").value?.toString()

                        if (freshModel.isKodeAktif) showCodeDialog(freshModel) else openUjian(freshModel)
                    } else {
                        Utils.showAutoDismissDialog(this@UjianActivity, SweetAlertDialog.ERROR_TYPE, "Error", "Data ujian tidak ditemukan.")
                    }
                }
                override fun onCancelled(error: DatabaseError) {
                    pd.dismissWithAnimation()
                    Utils.showAutoDismissDialog(this@UjianActivity, SweetAlertDialog.ERROR_TYPE, "Error", "Gagal mengambil data terbaru.")
                }
            })
    }

    fun showCodeDialog(ujian: UjianModel) {
        val editText = EditText(this).apply {
            hint = "Masukkan Kode Ujian"
            val margin = Utils.dpToPx(this@UjianActivity, 20)
            // The margins work because the EditText sits inside a FrameLayout, whose LayoutParams
            // carry margin values; 20 dp is converted to pixels through Utils.dpToPx.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = margin
                rightMargin = margin
            }
        }

        val container = FrameLayout(this).apply {
            addView(editText)
        }

        AlertDialog.Builder(this)
            .setTitle("Ujian Terkunci")
            .setMessage("Ujian ini memerlukan kode akses. Silakan masukkan kode untuk melanjutkan.")
            .setView(container) // Gunakan container, bukan editText langsung
            .setCancelable(false)
            .setPositiveButton("Masuk") { _, _ ->
                if (editText.text.toString() == (ujian.kodeUjian ?: "")) {
                    Utils.showAutoDismissDialog(
                        context = this@UjianActivity,
                        type = SweetAlertDialog.SUCCESS_TYPE,
                        title = "Berhasil",
                        message = "Kode benar! Membuka ujian...",
                        onDismiss = {
                            // Kode ini dijalankan KETIKA SweetAlertDialog ditutup
                            openUjian(ujian)
                        }
                    )
                } else {
                    // The AlertDialog closes after the button is pressed, so the student has to
                    // tap the exam again to retry.
                    Utils.showAutoDismissDialog(this@UjianActivity, SweetAlertDialog.ERROR_TYPE, "Kode Salah", "Kode yang Anda masukkan salah. Silakan coba lagi.")
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    fun openUjian(ujian: UjianModel) {
        val intent = Intent(this, PdfViewerActivity::class.java).apply {
            // urlUjian wins when it is non-empty, then filePath is used, and an empty string is
            // the last fallback.
            val rawUrl = if (!ujian.urlUjian.isNullOrEmpty()) ujian.urlUjian!! else ujian.filePath ?: ""
            // A relative path gets the fixed base URL in front: "files/a.pdf" becomes base +
            // "/files/a.pdf", "/files/a.pdf" gets no extra slash, and any value starting with
            // "http" or an empty value passes through unchanged.
            val finalUrl = if (rawUrl.isNotEmpty() && !rawUrl.startsWith("http")) {
                val baseUrl = "https://portal.example"
                val separator = if (!rawUrl.startsWith("/")) "/" else ""
                "$baseUrl$separator$rawUrl"
            } else rawUrl

            putExtra("url", finalUrl)
            putExtra("judul", ujian.judulUjian)
            // Date and end time are joined with a single space, and a null part turns into the
            // text "null".
            putExtra("waktuSelesai", "${ujian.tanggal} ${ujian.waktuSelesai}")
            putExtra("idUjian", ujian.idUjian)
            putExtra("idMengajar", ujian.idMengajar)
        }
        startActivity(intent)
    }

    private fun loadData() {
        binding.swipeRefresh.isRefreshing = true
        val siswaId = Constant.getId(this).toString()

        // The first callback receives a predicate that tells whether a class id belongs to the
        // active year, and the second callback only stops the refresh indicator.
        Utils.getKelasTahunAktif({ inActiveYear ->
            database.child("groupkelas").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Only a class of the active school year counts.
                    val idKelas = snapshot.children.find { it.child("idSiswa").value?.toString() == siswaId && inActiveYear(it.child("idKelas").value) }?.child("idKelas")?.value?.toString()

                    if (idKelas != null) fetchNamaKelas(idKelas)
                    else {
                        binding.tvEmpty.visibility = View.VISIBLE
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
                override fun onCancelled(error: DatabaseError) { binding.swipeRefresh.isRefreshing = false }
            })
        }, { binding.swipeRefresh.isRefreshing = false })
    }

    fun fetchNamaKelas(idKelas: String) {
        database.child("kelas").child(idKelas).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing name, or a cancelled read as below, falls back to "-" so that loading
                // the exams still goes on.
                val namaKelas = snapshot.child("namaKelas").value?.toString() ?: "-"
                fetchUjian(idKelas, namaKelas)
            }
            override fun onCancelled(error: DatabaseError) { fetchUjian(idKelas, "-") }
        })
    }

    private fun fetchUjian(idKelas: String, namaKelas: String) {
        database.child("mengajar").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val listIdMengajar = mutableMapOf<String, String>()
                // Builds idMengajar to subject name for this class only, using "Mapel" when the
                // subject is missing.
                snapshot.children.forEach { if (it.child("idKelas").value?.toString() == idKelas) listIdMengajar[it.key!!] = it.child("mapel").value?.toString() ?: "Mapel" }

                if (listIdMengajar.isNotEmpty()) {
                    // Existing listeners are removed first so that a refresh does not leave two
                    // listeners on one path, each rebuilding the list.
                    ujianListeners.forEach { (path, listener) -> database.child(path).removeEventListener(listener) }
                    ujianListeners.clear()

                    listIdMengajar.keys.forEach { idM ->
                        val path = "ujian/$idM"
                        val listener = object : ValueEventListener {
                            // A change on any single path re-reads all paths, because the list is
                            // always rebuilt as a whole.
                            override fun onDataChange(s: DataSnapshot) { rebuildList(listIdMengajar, namaKelas) }
                            override fun onCancelled(e: DatabaseError) {}
                        }
                        ujianListeners[path] = listener
                        database.child(path).addValueEventListener(listener)
                    }
                } else {
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.swipeRefresh.isRefreshing = false
                }
            }
            override fun onCancelled(error: DatabaseError) { binding.swipeRefresh.isRefreshing = false }
        })
    }

    fun rebuildList(listIdMengajar: Map<String, String>, namaKelas: String) {
        val finalList = mutableListOf<UjianModel>()
        // Each read adds to finalList, and completed counts both successful and cancelled reads so
        // that updateList runs once after every path has answered.
        var completed = 0

        listIdMengajar.keys.forEach { idM ->
            database.child("ujian").child(idM).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(s: DataSnapshot) {
                    s.children.forEach { u ->
                        u.getValue(UjianModel::class.java)?.apply {
                            idUjian = u.key
                            idMengajar = idM
                            mapel = listIdMengajar[idM]
                            this.namaKelas = namaKelas
                            u.child("isKodeAktif").value?.let { isKodeAktif = it.toString().toBoolean() }
                            u.child("urlUjian").value?.let { urlUjian = it.toString() }
                            finalList.add(this)
                        }
                    }
                    // With three teaching ids, the third callback to return, in any order, brings
                    // completed to 3 and triggers updateList.
                    completed++; if (completed == listIdMengajar.size) updateList(finalList)
                }
                override fun onCancelled(e: DatabaseError) { completed++; if (completed == listIdMengajar.size) updateList(finalList) }
            })
        }
    }

    fun updateList(list: List<UjianModel>) {
        binding.swipeRefresh.isRefreshing = false
        if (list.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvUjian.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvUjian.visibility = View.VISIBLE
            // Sorting is by date, then by start time, using compareBy's natural ordering, which
            // puts null values before non-null ones.
            val sortedList = list.sortedWith(compareBy({ it.tanggal }, { it.waktuMulai }))
            adapter.setList(sortedList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the persistent listeners are removed here, because the single-value reads detach
        // themselves after firing.
        ujianListeners.forEach { (path, listener) -> database.child(path).removeEventListener(listener) }
    }
}
