/*
 * Runs the student's home screen: a dashboard, a map mode for checking in, and pages for
 * attendance history, profile and report cards, all in one layout whose three containers are shown
 * one at a time. onCreate sets the Firebase root reference and then starts separate reads for the
 * profile, today's attendance, the class schedule and the agenda. Live listeners are kept as
 * query/listener pairs so onDestroy can detach them before clearing the binding. Callbacks that
 * can run late check _binding first. The attendance listener sets the check-in flags, and
 * handleAbsenClick reads them to choose which attendance type to submit.
 */
package com.zenrirex.app.siswa

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.FasilitasActivity
import com.zenrirex.app.LoginActivity
import com.zenrirex.app.PrestasiActivity
import com.zenrirex.app.ProfilSekolahActivity
import com.zenrirex.app.R
import com.zenrirex.app.VisiMisiActivity
import com.zenrirex.app.adapter.AbsenAdapter
import com.zenrirex.app.adapter.FlattenedJadwal
import com.zenrirex.app.adapter.JadwalSiswaAdapter
import com.zenrirex.app.adapter.YearRaportAdapter
import com.zenrirex.app.adapter.YearRaportData
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.databinding.ActivityMainBinding
import com.zenrirex.app.databinding.ActivityRaportBinding
import com.zenrirex.app.databinding.DialogProfileSiswaBinding
import com.zenrirex.app.databinding.ItemAgendaBinding
import com.zenrirex.app.guru.AgendaActivity
import com.zenrirex.app.guru.EkskulActivity
import com.zenrirex.app.guru.ExpandActivity
import com.zenrirex.app.helper.AbsenHelper
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenModel
import com.zenrirex.app.model.AgendaModel
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.model.OrtuModel
import com.zenrirex.app.model.RaportModel
import com.zenrirex.app.model.SiswaModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class MainActivity : MapActivity() {
    private var _binding: ActivityMainBinding? = null
    /**
     * Today's type 1 (masuk) and type 2 (pulang) flags. Each absen snapshot recomputes them, and
     * handleAbsenClick reads them. Both stay false until the first snapshot arrives.
     */
    private var isAlreadyAbsenMasuk = false
    private var isAlreadyAbsenPulang = false
    /**
     * Latest student record from the getProfile listener, empty until the first snapshot. getOrtu
     * reads its noKK, the profile page reads its fields, and nextScan reads its name.
     */
    private var siswaModel: SiswaModel = SiswaModel()
    /**
     * Parent record filled by getOrtu. nextScan sends its noWhatsApp to AbsenHelper.sendWhatsApp,
     * or "" when it is null or not yet loaded.
     */
    private var ortuModel: OrtuModel = OrtuModel()
    /**
     * Every teaching entry for the student's class, not just today's. loadJadwal refills it on
     * each snapshot, and the "see all" link passes it whole to ExpandActivity.
     */
    private var listJadwalFull: ArrayList<MengajarModel> = ArrayList()
    // The history page's one live listener, removed before the next load and at onDestroy.
    private var historyListener: Pair<Query, ValueEventListener>? = null
    // The history page's summary listener on absen, replaced on each visit and removed at
    // onDestroy.
    private var performanceListener: Pair<Query, ValueEventListener>? = null
    // The parent record's listener, replaced on each profile change and removed at onDestroy.
    private var ortuListener: Pair<Query, ValueEventListener>? = null
    // The dashboard's other live listeners, removed at onDestroy.
    private val listeners = ArrayList<Pair<Query, ValueEventListener>>()
    /**
     * Non-null view of _binding. The !! throws once onDestroy has set _binding to null, so late
     * callbacks test _binding instead of using this.
     */
    val binding: ActivityMainBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned before any loader below runs, because each of them builds its queries from
        // database.
        database = Firebase.database.reference
        initGMaps()
        createGoogleApi()
        // The loaders below only attach listeners. Their callbacks can arrive in any order, and
        // each one updates only its own views.
        getProfile()
        getPolygone()
        initOnClick()
        detectAlreadyAbsen()
        getMinJamAbsen()
        setupBottomNav()
        initJadwal()
        initAgenda()
        setupBackPressed()
    }

    /**
     * Back press never leaves directly from map or page mode. It first returns to the dashboard.
     * On the dashboard, two presses within 2000 ms are needed to finish.
     */
    private fun setupBackPressed() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            private var doubleBackToExitPressedOnce = false

            override fun handleOnBackPressed() {
                if (binding.dashboardLayout.visibility != View.VISIBLE) {
                    // Selecting the dashboard item runs the listener from setupBottomNav, which
                    // calls showDashboardMode.
                    binding.bottomNavigation.selectedItemId = R.id.nav_dashboard
                    return
                }

                if (doubleBackToExitPressedOnce) {
                    finish()
                    return
                }

                doubleBackToExitPressedOnce = true
                Utils.showToastInfo(this@MainActivity, "Tap sekali lagi untuk keluar")

                // Clears the flag 2000 ms after the first press. A second press at 1500 ms
                // finishes the activity. A press at 2500 ms only shows the toast again and starts
                // a new window.
                Handler(Looper.getMainLooper()).postDelayed({
                    doubleBackToExitPressedOnce = false
                }, 2000)
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun initOnClick() {
        // This button only switches to map mode. The check-in itself goes through btnPresensiNow
        // and handleAbsenClick.
        binding.btnTriggerAbsen.setOnClickListener { showMapMode() }
        binding.btnPresensiNow.setOnClickListener { handleAbsenClick() }
        binding.textViewJadwalAll.setOnClickListener {
            val intent = Intent(this, ExpandActivity::class.java)
            // Sends the list as it stands when tapped. It is empty if the schedule chain has not
            // finished or found no class.
            intent.putParcelableArrayListExtra("listMengajar", listJadwalFull)
            startActivity(intent)
        }

        binding.textViewAgendaAll.setOnClickListener {
            startActivity(Intent(this@MainActivity, AgendaActivity::class.java))
        }

        binding.menuVisiMisi.setOnClickListener { startActivity(Intent(this@MainActivity, VisiMisiActivity::class.java)) }
        binding.menuEskul.setOnClickListener { startActivity(Intent(this@MainActivity, EkskulActivity::class.java)) }
        binding.menuPrestasi.setOnClickListener { startActivity(Intent(this@MainActivity, PrestasiActivity::class.java)) }
        binding.menuFasilitas.setOnClickListener { startActivity(Intent(this@MainActivity, FasilitasActivity::class.java)) }

        binding.menuStruktur.setOnClickListener { openProfilSekolah("Struktur Organisasi", R.drawable.icon_struktur, "struktur") }
        binding.menuKontak.setOnClickListener { openProfilSekolah("Kontak Kami", R.drawable.icon_kontak, "kontak") }

        // One callback serves both logout buttons. On confirm it clears the stored preferences
        // through Constant, opens LoginActivity and finishes this activity. Cancel does nothing.
        val listener = object : Utils.Callback {
            override fun onPositive() {
                Constant.resetAllDataPref(this@MainActivity)
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }
            override fun onNegative() {}
        }
        binding.buttonLogoutDashboard.setOnClickListener { Utils.showDialogConfirm(this, "Logout", "Yakin ingin keluar?", listener) }
        binding.buttonLogoutMap.setOnClickListener { Utils.showDialogConfirm(this, "Logout", "Yakin ingin keluar?", listener) }
    }

    /**
     * Packs the title, icon resource and database field name under the extras "title", "icon" and
     * "field" for ProfilSekolahActivity.
     */
    private fun openProfilSekolah(title: String, iconRes: Int, dbField: String) {
        val intent = Intent(this, ProfilSekolahActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("icon", iconRes)
        intent.putExtra("field", dbField)
        startActivity(intent)
    }

    /**
     * Live query on all absen records of this student. Every change rebuilds today's status from
     * the full set of records, not from a delta.
     */
    private fun detectAlreadyAbsen() {
        // Today's date string is computed once, when the listener is attached, and every later
        // callback compares against it.
        val todayStr = Utils.convertToyyyMMdd(System.currentTimeMillis())
        val idSiswa = Constant.getId(this).toString()

        val query = database.child("absen").orderByChild("idSiswa").equalTo(idSiswa)
        listeners += query to query.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A callback after onDestroy has cleared the binding stops here, before any view
                // access.
                if (_binding == null) return
                // Reset before the loop so a deleted record is reflected. If today's type 1 record
                // is removed, the status goes back to "Belum Absen".
                isAlreadyAbsenMasuk = false
                isAlreadyAbsenPulang = false
                var timeMasuk = "--"
                var timePulang = "--"

                for (data in snapshot.children) {
                    val absen = data.getValue(AbsenModel::class.java)
                    if (absen != null) {
                        // Only records whose day string equals today's count. Types other than 1
                        // and 2 are ignored. If there are several records of one type today, the
                        // last one in snapshot order sets the shown time.
                        if (Utils.convertToyyyMMdd(absen.time!!) == todayStr) {
                            val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(absen.time!!))
                            if (absen.type == 1) {
                                isAlreadyAbsenMasuk = true
                                timeMasuk = time
                            } else if (absen.type == 2) {
                                isAlreadyAbsenPulang = true
                                timePulang = time
                            }
                        }
                    }
                }

                binding.tvTimeMasuk.text = timeMasuk
                binding.tvTimePulang.text = timePulang

                // Branch order matters. Both flags set means done. Only masuk set means offer
                // pulang. Anything else, including a pulang without a masuk, shows "Belum Absen"
                // and offers masuk.
                when {
                    isAlreadyAbsenMasuk && isAlreadyAbsenPulang -> {
                        binding.tvStatusAbsen.text = "Sudah Absen Pulang"
                        binding.tvStatusAbsen.setTextColor(getColor(R.color.badge_success))
                        binding.btnPresensiNow.text = "Presensi Selesai"
                        binding.btnPresensiNow.isEnabled = false
                        binding.btnPresensiNow.alpha = 0.5f
                    }
                    isAlreadyAbsenMasuk -> {
                        binding.tvStatusAbsen.text = "Sudah Absen Masuk"
                        binding.tvStatusAbsen.setTextColor(getColor(R.color.primary))
                        binding.btnPresensiNow.text = "Absen Pulang Sekarang"
                        binding.btnPresensiNow.isEnabled = true
                    }
                    else -> {
                        binding.tvStatusAbsen.text = "Belum Absen"
                        binding.tvStatusAbsen.setTextColor(getColor(R.color.badge_danger))
                        binding.btnPresensiNow.text = "Absen Masuk Sekarang"
                        binding.btnPresensiNow.isEnabled = true
                    }
                }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    /**
     * Returning true marks the item as selected. Penilaian returns false, so the bar keeps its
     * previous item while PenilaianActivity opens on top.
     */
    private fun setupBottomNav() {
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_dashboard -> { showDashboardMode(); true }
                R.id.nav_penilaian -> {
                    startActivity(Intent(this, PenilaianActivity::class.java))
                    false
                }
                R.id.nav_history -> { showHistoryPage(); true }
                R.id.nav_profile -> { showProfilePage(); true }
                else -> false
            }
        }
    }

    /**
     * Exactly one of the three containers is visible after each of these mode switches.
     */
    private fun showDashboardMode() {
        binding.dashboardLayout.visibility = View.VISIBLE
        binding.mapLayout.visibility = View.GONE
        binding.pageContainer.visibility = View.GONE
    }

    private fun showMapMode() {
        binding.dashboardLayout.visibility = View.GONE
        binding.mapLayout.visibility = View.VISIBLE
        binding.pageContainer.visibility = View.GONE
    }

    /**
     * Also empties pageContent, so each page builds its views from scratch and never stacks on the
     * previous page.
     */
    private fun showPageMode() {
        binding.dashboardLayout.visibility = View.GONE
        binding.mapLayout.visibility = View.GONE
        binding.pageContainer.visibility = View.VISIBLE
        binding.pageContent.removeAllViews()
    }

    /**
     * Builds a new history page on every visit, with its own adapter. The nested loadData replaces
     * the single range listener each time it runs.
     */
    private fun showHistoryPage() {
        showPageMode()
        val b = ActivityHistoryBinding.inflate(LayoutInflater.from(this), binding.pageContent, false)
        binding.pageContent.addView(b.root)
        val adapter = AbsenAdapter()
        val idSiswa = Constant.getId(this).toString()

        b.recyclerView.layoutManager = LinearLayoutManager(this)
        b.recyclerView.adapter = adapter

        // Removes the previous summary listener before creating a new one, so repeated visits
        // leave only one attached.
        performanceListener?.let { (node, listener) -> node.removeEventListener(listener) }
        performanceListener = AbsenHelper.calculatePerformance(b, false, idSiswa, database)

        // start == 0 means no date filter. Any other start filters to the inclusive range
        // start..end in milliseconds.
        fun loadData(start: Long, end: Long) {
            // Detaches the previous range query first, so each date pick replaces the listener
            // rather than adding another.
            historyListener?.let { (query, listener) -> query.removeEventListener(listener) }
            val query = database.child("absen").orderByChild("idSiswa").equalTo(idSiswa)
            historyListener = query to query
                .addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        val list = ArrayList<AbsenModel>()
                        for (data in snapshot.children) {
                            val model = data.getValue(AbsenModel::class.java)
                            model?.idAbsen = data.key
                            if (model != null) {
                                // Both ends of the range are inclusive. A record exactly at end is
                                // still shown.
                                if (start == 0L || (model.time!! in start..end)) {
                                    list.add(model)
                                }
                            }
                        }
                        if (list.size > 1) list.sortByDescending { it.time }
                        // Without a range, only the 10 newest are shown: 25 records give the 10
                        // latest times. With a range, every match is shown, newest first.
                        val displayList = if (start == 0L && list.size > 10) list.take(10) else list
                        adapter.setList(displayList)
                    }
                    override fun onCancelled(error: DatabaseError) {}
                })
        }

        // The dialog returns a pair of millisecond bounds. It reloads the list and shows both
        // bounds as date strings.
        b.buttonDate.setOnClickListener {
            Utils.showDateRangeDialog(supportFragmentManager) { dates ->
                loadData(dates.first, dates.second)
                b.textViewTanggal.text = "${Utils.convertToyyyMMdd(dates.first)} - ${Utils.convertToyyyMMdd(dates.second)}"
            }
        }
        // First load has no filter and shows the 10 newest records.
        loadData(0, 0)
    }

    /**
     * Copies siswaModel once, when the page opens. Later profile snapshots update the dashboard
     * but not this page until it is opened again.
     */
    private fun showProfilePage() {
        showPageMode()
        val b = DialogProfileSiswaBinding.inflate(LayoutInflater.from(this), binding.pageContent, false)
        binding.pageContent.addView(b.root)
        val s = siswaModel
        // The image path uses tahunMasuk and nisn. A null field appears as the text "null" in the
        // string template.
        val url = "https://sekolah.example/uploads/profil_siswa/${s.tahunMasuk}/${s.nisn}.jpg"

        Utils.loadImage(this, url, b.image)
        b.textViewNama.text = s.nama
        b.textViewAlamat.text = s.alamat
        b.textViewEmail.text = s.email
        b.textViewNisn.text = s.nisn
        b.textViewTtl.text = "${s.tempatLahir}, ${s.tanggalLahir}"
        b.textViewNoWhatsapp.text = s.noWhatsApp

        // Replaces this page with the report page inside the same container.
        b.menuRaport.setOnClickListener { showRaportPage() }
        b.menuUjian.setOnClickListener { startActivity(Intent(this, UjianActivity::class.java)) }
    }

    /**
     * Uses the last known location from getLastLocation. With no location yet, it only shows an
     * error dialog. Otherwise it submits type 1 before any masuk, type 2 after masuk but before
     * pulang, and a warning once both exist today.
     */
    private fun handleAbsenClick() {
        val location = getLastLocation()
        if (location != null) {
            if (!isAlreadyAbsenMasuk) {
                nextScan(location, 1)
            } else if (!isAlreadyAbsenPulang) {
                nextScan(location, 2)
            } else {
                Utils.showAutoDismissDialog(this, SweetAlertDialog.WARNING_TYPE, "Informasi", "Presensi hari ini sudah lengkap")
            }
        } else {
            Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Gagal", "Mencari lokasi...")
        }
    }

    override fun onLocationChanged(location: Location) {
        super.onLocationChanged(location)
    }

    /**
     * The && checks run left to right and stop at the first false: polygon, then GPS state, then
     * the allowed time window for absenType. Saving happens only if all pass. The save callback
     * hands its dialog to sendWhatsApp with the student's name and parent number.
     */
    private fun nextScan(location: Location, absenType: Int) {
        if (Utils.isInsidePolygon(this, location.latitude, location.longitude, getLatLngList()) && isGPSON() && AbsenHelper.checkPerbandinganJamAbsen(this, getJamMasuk(), getJamPulang(), absenType)) {
            AbsenHelper.saveAbsen(this, location.latitude, location.longitude, absenType, database) { pDialog ->
                AbsenHelper.sendWhatsApp(this@MainActivity, siswaModel.nama ?: "", ortuModel.noWhatsApp ?: "", absenType, pDialog)
            }
        }
    }

    /**
     * Live listener on this student's record. Each change updates the dashboard and map headers
     * and runs getOrtu again, since noKK may have changed.
     */
    private fun getProfile() {
        val ref = database.child("siswa").child(Constant.getId(this).toString())
        listeners += ref to ref.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // siswaModel is updated even after the binding is cleared. The views and getOrtu
                // are updated only while _binding exists.
                snapshot.getValue(SiswaModel::class.java)?.let { s ->
                    siswaModel = s
                    if (_binding != null) {
                        val url = "https://sekolah.example/uploads/profil_siswa/${s.tahunMasuk}/${s.nisn}.jpg"
                        binding.textViewNamaDashboard.text = s.nama
                        binding.textViewEmailDashboard.text = s.email
                        Utils.loadImage(this@MainActivity, url, binding.imageDashboard)
                        binding.textViewNamaMap.text = s.nama
                        binding.textViewEmailMap.text = s.email
                        Utils.loadImage(this@MainActivity, url, binding.imageMap)
                        getOrtu()
                    }
                }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    /**
     * Without noKK it does nothing and keeps any earlier listener. Otherwise it swaps the previous
     * parent listener for one on the new orangtua/noKK node.
     */
    private fun getOrtu() {
        siswaModel.noKK?.let { noKK ->
            ortuListener?.let { (node, listener) -> node.removeEventListener(listener) }
            val ref = database.child("orangtua").child(noKK)
            ortuListener = ref to ref.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A null or unparsable value leaves the previous ortuModel in place.
                    snapshot.getValue(OrtuModel::class.java)?.let { ortuModel = it }
                }
                override fun onCancelled(error: DatabaseError) {}
            })
        }
    }

    /**
     * Runs on every resume, so returning from the location settings checks GPS again.
     */
    override fun onResume() {
        if (!isGPSON()) dialogEnableGPS()
        super.onResume()
    }

    /**
     * Schedule chain, part one: a one-shot read of the first "aktif" year. limitToFirst(1) means
     * only one year is used even if several are marked active. No active year means no schedule.
     */
    private fun initJadwal() {
        val refTahun = database.child("tahunajaran")
        refTahun.orderByChild("status").equalTo("aktif").limitToFirst(1)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val activeYearId = snapshot.children.first().key ?: return
                        loadGroupKelas(activeYearId)
                    }
                }
                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * Reads the whole groupkelas and kelas nodes once each and joins them in memory: membership
     * rows for this student whose class points at yearId.
     */
    private fun loadGroupKelas(yearId: String) {
        val idSiswa = Constant.getId(this).toString()
        database.child("groupkelas").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                database.child("kelas").addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(kelasSnapshot: DataSnapshot) {
                        // The last matching entry whose class belongs to the active year wins
                        var idKelasDiikuti = ""
                        for (item in snapshot.children) {
                            // Rows without idKelas are skipped rather than matched against "null".
                            val idKelas = item.child("idKelas").value?.toString() ?: continue
                            if (item.child("idSiswa").value?.toString() == idSiswa &&
                                kelasSnapshot.child(idKelas).child("idTahunAjaran").value?.toString() == yearId) {
                                idKelasDiikuti = idKelas
                            }
                        }
                        // With no matching class, loadJadwal is never called and the schedule list
                        // stays unset.
                        if (idKelasDiikuti.isNotEmpty()) loadJadwal(idKelasDiikuti)
                    }
                    override fun onCancelled(error: DatabaseError) {}
                })
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    /**
     * mengajar stores idKelas as a number, so the string key is converted: "12" becomes 12.0.
     * Non-numeric text becomes 0.0. Each call adds another live listener to listeners.
     */
    fun loadJadwal(kelasId: String) {
        val refMengajar = database.child("mengajar")
        val query = refMengajar.orderByChild("idKelas").equalTo(kelasId.toDoubleOrNull() ?: 0.0)
        listeners += query to query
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Attached after one-shot reads, so it can be attached after onDestroy and
                    // fire then.
                    if (_binding == null) return
                    // Cleared on each snapshot so the list always mirrors the current mengajar
                    // data.
                    listJadwalFull.clear()
                    val list = ArrayList<FlattenedJadwal>()
                    // Weekday name in the Indonesian locale, such as "Senin". It is recomputed per
                    // snapshot and compared with jadwal.hari, ignoring case.
                    val hariIni = SimpleDateFormat("EEEE", Locale("id", "ID")).format(Date())
                    for (data in snapshot.children) {
                        val modelMengajar = data.getValue(MengajarModel::class.java)
                        if (modelMengajar != null) {
                            modelMengajar.idMengajar = data.key
                            listJadwalFull.add(modelMengajar)
                            modelMengajar.jadwal?.forEach { jadwal ->
                                if (jadwal.hari?.equals(hariIni, true) == true)
                                    // One row per matching slot. A teaching entry with two slots
                                    // on today's day gives two rows.
                                    list.add(FlattenedJadwal(modelMengajar.mapel ?: "", jadwal.hari ?: hariIni, jadwal.jamMulai ?: "", jadwal.jamSelesai ?: "", modelMengajar.idMengajar, modelMengajar.idGuru))
                            }
                        }
                    }
                    // jamMulai is compared as text, so "07:30" sorts before "09:00". Zero-padded
                    // HH:mm values sort in time order this way.
                    if (list.size > 1) list.sortBy { it.jamMulai }
                    binding.rvJadwal.adapter = JadwalSiswaAdapter(list)
                }
                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * Uses the same active-year lookup as initJadwal, then keeps a live listener on
     * agenda/<yearId> to choose the preview card.
     */
    private fun initAgenda() {
        val refTahun = database.child("tahunajaran")
        refTahun.orderByChild("status").equalTo("aktif").limitToFirst(1)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val activeYearId = snapshot.children.first().key ?: return
                        val ref = database.child("agenda").child(activeYearId)
                        listeners += ref to ref.addValueEventListener(object : ValueEventListener {
                            override fun onDataChange(agendaSnapshot: DataSnapshot) {
                                // Attached after a one-shot read, so it can be attached after
                                // onDestroy and fire then.
                                if (_binding == null) return
                                val allAgenda = mutableListOf<AgendaModel>()
                                for (data in agendaSnapshot.children) {
                                    val model = data.getValue(AgendaModel::class.java)
                                    model?.let { allAgenda.add(it) }
                                }

                                // Drops finished agendas and picks the earliest tglMulai. These
                                // ISO date strings sort in date order. An ongoing agenda that
                                // started earlier beats any upcoming one.
                                val nearestAgenda = allAgenda
                                    .filter { it.status != AgendaModel.Status.SELESAI }
                                    .minByOrNull { it.tglMulai }

                                if (nearestAgenda != null) {
                                    binding.tvEmptyAgenda.visibility = View.GONE
                                    binding.cardAgendaPreview.root.visibility = View.VISIBLE
                                    bindAgendaPreview(nearestAgenda)
                                } else {
                                    binding.tvEmptyAgenda.visibility = View.VISIBLE
                                    binding.cardAgendaPreview.root.visibility = View.GONE
                                }
                            }
                            override fun onCancelled(error: DatabaseError) {}
                        })
                    }
                }
                override fun onCancelled(error: DatabaseError) {}
            })
    }

    /**
     * Binds to the included card root instead of inflating. LocalDate.parse accepts only ISO
     * yyyy-MM-dd and throws DateTimeParseException on any other text.
     */
    private fun bindAgendaPreview(agenda: AgendaModel) {
        val b = ItemAgendaBinding.bind(binding.cardAgendaPreview.root)
        val date = LocalDate.parse(agenda.tglMulai)

        b.tvDateNumber.text = date.dayOfMonth.toString()
        b.tvMonthBrief.text = date.format(DateTimeFormatter.ofPattern("MMM", Locale("id", "ID"))).uppercase()
        b.tvNamaAgenda.text = agenda.namaAgenda

        // Finished agendas were filtered out before this, so every status other than MENDATANG
        // gets the ongoing badge.
        if (agenda.status == AgendaModel.Status.MENDATANG) {
            b.tvStatusBadge.text = "Mendatang"
            b.tvStatusBadge.setBackgroundResource(R.drawable.badge_blue)
            b.tvStatusBadge.setTextColor(getColor(R.color.badge_primary))
        } else {
            b.tvStatusBadge.text = "● Berlangsung"
            b.tvStatusBadge.setBackgroundResource(R.drawable.badge_teal)
            b.tvStatusBadge.setTextColor(getColor(R.color.badge_success))
        }

        b.tvFullDateTime.text = date.format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale("id", "ID")))
    }

    /**
     * Detaches each stored listener, then clears _binding. One-shot reads are not stored.
     * Listeners they attach later rely on their own _binding checks.
     */
    override fun onDestroy() {
        super.onDestroy()
        historyListener?.let { (query, listener) -> query.removeEventListener(listener) }
        performanceListener?.let { (node, listener) -> node.removeEventListener(listener) }
        ortuListener?.let { (node, listener) -> node.removeEventListener(listener) }
        listeners.forEach { (query, listener) -> query.removeEventListener(listener) }
        _binding = null
    }

    /**
     * Two chained one-shot reads: this student's report rows, then every tahunajaran entry to name
     * the years. The second read starts only after the first succeeds.
     */
    private fun showRaportPage() {
        this.showPageMode()
        val b = ActivityRaportBinding.inflate(LayoutInflater.from(this), binding.pageContent, false)
        binding.pageContent.addView(b.root)

        val idSiswa = Constant.getId(this).toString()

        database.child("raport").orderByChild("idSiswa").equalTo(idSiswa).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val listRaw = mutableListOf<RaportModel>()
                for (data in snapshot.children) {
                    data.getValue(RaportModel::class.java)?.let { listRaw.add(it) }
                }

                database.child("tahunajaran").addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(taSnapshot: DataSnapshot) {
                        val map = mutableMapOf<String, String>()
                        taSnapshot.children.forEach {
                            // Maps year id to its "tahun" text, or "" when that child is missing.
                            map[it.key!!] = it.child("tahun").value?.toString() ?: ""
                        }

                        // Groups rows by idTahunAjaran. Rows with a null year id form one group
                        // keyed "".
                        val groupByTahun = listRaw.groupBy { it.idTahunAjaran }

                        // Builds one YearRaportData per year. The groups are then ordered by
                        // yearName text, descending, so a later year label comes first.
                        val finalGroup = groupByTahun.map { entry ->
                            val tid = entry.key ?: ""
                            val listInTahun = entry.value

                            // Averages only scores above zero. Scores 80, 0 and 90 give (80+90)/2
                            // = 85.0, shown as "85.0". No positive score gives NaN, which becomes
                            // 0.0. Locale.US keeps the decimal point.
                            val avg1 = listInTahun.mapNotNull { it.nilai1?.toDouble() }.filter { it > 0 }.average().let { if(it.isNaN()) 0.0 else it }
                            val avg2 = listInTahun.mapNotNull { it.nilai2?.toDouble() }.filter { it > 0 }.average().let { if(it.isNaN()) 0.0 else it }

                            // A year id missing from tahunajaran is labelled "Tahun Unknown".
                            // Subjects within a year are sorted by mapel, with null treated as "".
                            YearRaportData(
                                yearName = map[tid] ?: "Tahun Unknown",
                                yearKey = tid,
                                raportList = listInTahun.sortedBy { it.mapel ?: "" },
                                averageSem1 = "%.1f".format(Locale.US, avg1),
                                averageSem2 = "%.1f".format(Locale.US, avg2)
                            )
                        }.sortedByDescending { it.yearName }

                        // The list is attached only after both reads complete. Before that, only
                        // the progress bar shows.
                        b.rvYearRaport.layoutManager = LinearLayoutManager(this@MainActivity)
                        b.rvYearRaport.adapter = YearRaportAdapter(finalGroup.toMutableList())

                        // The progress bar is hidden once both reads succeed, or when either
                        // fails. The empty message appears only when no report groups exist.
                        b.progressBar.visibility = View.GONE
                        if (finalGroup.isEmpty()) {
                            b.tvEmpty.visibility = View.VISIBLE
                        }
                    }
                    override fun onCancelled(error: DatabaseError) {
                        b.progressBar.visibility = View.GONE
                        Utils.showToastError(this@MainActivity, "Gagal memuat raport")
                    }
                })
            }
            // A failed first read skips the year lookup entirely and shows the same error as the
            // second read's failure.
            override fun onCancelled(error: DatabaseError) {
                b.progressBar.visibility = View.GONE
                Utils.showToastError(this@MainActivity, "Gagal memuat raport")
            }
        })
    }
}
