/*
 * Runs a teacher's main screen, which switches between a dashboard, a map view for check-in and
 * check-out, and a page container that holds a history or profile view built on demand. Firebase
 * Realtime Database listeners keep today's attendance, the profile, the nearest agenda and today's
 * teaching schedule in step with the server. Each live listener is kept as a query/listener pair
 * so onDestroy can detach it. The attendance flags set by the absenGuru listener decide whether a
 * tap records type 1 or type 2, and nextScan saves only when all of its location, GPS and time
 * checks pass.
 */
package com.zenrirex.app.guru

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.zenrirex.app.adapter.AbsenGuruAdapter
import com.zenrirex.app.adapter.MengajarAdapter
import com.zenrirex.app.databinding.ActivityGuruBinding
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.databinding.DialogProfileGuruBinding
import com.zenrirex.app.databinding.ItemAgendaBinding
import com.zenrirex.app.helper.AbsenHelper
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenModelGuru
import com.zenrirex.app.model.AgendaModel
import com.zenrirex.app.model.GuruModel
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.siswa.MapActivity
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Uses these members inherited from MapActivity: database, lastLocation, latLngList, jamMasuk,
 * jamPulang, isGPSON and dialogEnableGPS.
 */
class GuruActivity : MapActivity() {

    /**
     * Set to null in onDestroy; callbacks check this field rather than binding, because binding
     * throws once it is null.
     */
    private var _binding: ActivityGuruBinding? = null
    private val binding get() = _binding!!
    /**
     * Written only by the absenGuru listener for today's date; handleAbsenClick reads these to try
     * type 1 (masuk) first and type 2 (pulang) second.
     */
    private var isAlreadyAbsenMasuk = false
    private var isAlreadyAbsenPulang = false

    /**
     * Holds every teaching entry of this teacher in classes of the active year, not only today's;
     * it is rebuilt on each mengajar change and passed whole to ExpandActivity.
     */
    var listMengajar: ArrayList<MengajarModel> = ArrayList()

    /**
     * Starts empty and is replaced by each profile snapshot, so a profile page opened before the
     * first load shows blank fields.
     */
    private var guruModel = GuruModel()
    // The history page's one live listener, removed before the next load and at onDestroy.
    private var historyListener: Pair<Query, ValueEventListener>? = null
    // The history page's summary listener on absenGuru, replaced on each visit and removed at
    // onDestroy.
    private var performanceListener: Pair<Query, ValueEventListener>? = null
    // The dashboard's other live listeners, removed at onDestroy.
    private val listeners = ArrayList<Pair<Query, ValueEventListener>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityGuruBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be assigned before initMengajar and the other loaders below, because they all build
        // queries from database.
        database = Firebase.database.reference
        initGMaps()
        createGoogleApi()
        initMengajar()

        initOnClick()
        detectAlreadyAbsen()
        getPolygone()
        getProfile()
        getMinJamAbsen()
        setupBottomNav()
        initAgenda()
    }

    private fun initOnClick() {
        binding.btnTriggerAbsenGuru.setOnClickListener { showMapMode() }

        // Map Mode
        binding.btnPresensiNowGuru.setOnClickListener {
            handleAbsenClick()
        }

        binding.textViewMengajarAll.setOnClickListener {
            val intent = Intent(this, ExpandActivity::class.java)
            // Passes the list as it stands at click time, which is empty if the mengajar listener
            // has not delivered yet.
            intent.putParcelableArrayListExtra("listMengajar", listMengajar)
            startActivity(intent)
        }

        binding.textViewAgendaAll.setOnClickListener {
            startActivity(Intent(this, AgendaActivity::class.java))
        }


        // 🔥 Visi Misi
        binding.menuVisiMisi.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    VisiMisiActivity::class.java
                )
            )
        }

        // 🔥 Eskul
        binding.menuEskul.setOnClickListener {
            startActivity(Intent(this, EkskulActivity::class.java))
        }

        // 🔥 Prestasi
        binding.menuPrestasi.setOnClickListener {
            startActivity(Intent(this, PrestasiActivity::class.java))
        }

        // 🔥 Fasilitas
        binding.menuFasilitas.setOnClickListener {
            startActivity(Intent(this, FasilitasActivity::class.java))
        }

        // =========================
        // PROFIL DETAIL (REUSE PAGE)
        // =========================

        // 🔥 Struktur Organisasi
        binding.menuStruktur.setOnClickListener {
            openProfilSekolah(
                title = "Struktur Organisasi",
                iconRes = R.drawable.icon_struktur,
                dbField = "struktur"
            )
        }

        // 🔥 Kontak Kami
        binding.menuKontak.setOnClickListener {
            openProfilSekolah(
                title = "Kontak Kami",
                iconRes = R.drawable.icon_kontak,
                dbField = "kontak"
            )
        }

        // Dashboard Mode
        binding.buttonLogoutDashboardGuru.setOnClickListener {
            // The dashboard and map logout buttons run the same flow: on confirm, stored prefs are
            // cleared, LoginActivity opens and finish keeps Back from returning here.
            Utils.showDialogConfirm(
                this,
                "Logout",
                "Yakin ingin keluar?",
                object : Utils.Callback {
                    override fun onPositive() {
                        Constant.resetAllDataPref(this@GuruActivity)
                        startActivity(Intent(this@GuruActivity, LoginActivity::class.java))
                        finish()
                    }

                    override fun onNegative() {}
                })
        }

        // Map Mode Logout
        binding.buttonLogoutGuruMap.setOnClickListener {
            Utils.showDialogConfirm(
                this,
                "Logout",
                "Yakin ingin keluar?",
                object : Utils.Callback {
                    override fun onPositive() {
                        Constant.resetAllDataPref(this@GuruActivity)
                        startActivity(Intent(this@GuruActivity, LoginActivity::class.java))
                        finish()
                    }

                    override fun onNegative() {}
                })
        }
    }

    // 🔥 Membuka halaman profil sekolah untuk field tertentu
    private fun openProfilSekolah(title: String, iconRes: Int, dbField: String) {
        // The field extra names the database node the reused page shows, for example "struktur" or
        // "kontak", while title and icon only style it.
        val intent = Intent(this, ProfilSekolahActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("icon", iconRes)
        intent.putExtra("field", dbField)
        startActivity(intent)
    }

    private fun detectAlreadyAbsen() {

        // Listens to all of this teacher's records on every date; the filter to today happens on
        // the client in onDataChange.
        val query = database.child("absenGuru")
            .orderByChild("idGuru")
            .equalTo(Constant.getId(this).toString())
        listeners += query to query
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Taken on each change, so a screen left open past midnight compares with the
                    // new day.
                    val today = Utils.convertToyyyMMdd(System.currentTimeMillis())

                    // Reset before the scan so a new day or a removed record clears the flags
                    // instead of leaving earlier values.
                    isAlreadyAbsenMasuk = false
                    isAlreadyAbsenPulang = false

                    var timeMasuk = "--"
                    var timePulang = "--"

                    // If one day has several records of the same type, the last one iterated sets
                    // the shown time.
                    for (data in snapshot.children) {
                        val model = data.getValue(AbsenModelGuru::class.java) ?: continue

                        val dateAbsen = Utils.convertToyyyMMdd(model.time!!)

                        if (dateAbsen == today) {
                            val formattedTime = SimpleDateFormat("HH:mm", Locale.getDefault())
                                .format(Date(model.time!!))

                            // Type 1 is check-in and type 2 is check-out; any other value is
                            // ignored for both the flags and the times.
                            if (model.type == 1) {
                                isAlreadyAbsenMasuk = true
                                timeMasuk = formattedTime
                            } else if (model.type == 2) {
                                isAlreadyAbsenPulang = true
                                timePulang = formattedTime
                            }
                        }
                    }

                    // Update UI Now Presensi Guru
                    if (_binding == null) return
                    binding.tvTimeMasukGuru.text = timeMasuk
                    binding.tvTimePulangGuru.text = timePulang

                    // Example: masuk at 07:05 and pulang at 15:30 give "Sudah Absen Pulang" and a
                    // disabled button; masuk alone gives a button labelled for pulang.
                    if (isAlreadyAbsenMasuk && isAlreadyAbsenPulang) {
                        binding.tvStatusAbsenGuru.text = "Sudah Absen Pulang"
                        binding.tvStatusAbsenGuru.setTextColor(getColor(R.color.badge_success))
                        binding.btnPresensiNowGuru.text = "Presensi Selesai"
                        binding.btnPresensiNowGuru.isEnabled = false
                    } else if (isAlreadyAbsenMasuk) {
                        binding.tvStatusAbsenGuru.text = "Sudah Absen Masuk"
                        binding.tvStatusAbsenGuru.setTextColor(getColor(R.color.primary))
                        binding.btnPresensiNowGuru.text = "Absen Pulang Sekarang"
                    } else {
                        binding.tvStatusAbsenGuru.text = "Belum Absen"
                        binding.tvStatusAbsenGuru.setTextColor(getColor(R.color.badge_danger))
                        binding.btnPresensiNowGuru.text = "Absen Masuk Sekarang"
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Utils.showToastError(this@GuruActivity, "Gagal memuat status absen")
                }
            })
    }

    private fun setupBottomNav() {
        // Returning true lets the bottom bar mark the tapped item as selected; false for unknown
        // ids leaves the selection as it was.
        binding.bottomNavigationGuru.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_dashboard -> {
                    showDashboardMode()
                    true
                }

                R.id.nav_raport -> {
                    showRaportPage()
                    true
                }

                R.id.nav_history -> {
                    showHistoryPage()
                    true
                }

                R.id.nav_profile -> {
                    showProfilePage()
                    true
                }

                else -> false
            }
        }
    }

    private fun showDashboardMode() {
        binding.dashboardLayout.visibility = View.VISIBLE
        binding.mapLayout.visibility = View.GONE
        binding.pageContainerGuru.visibility = View.GONE
    }

    private fun showMapMode() {
        binding.dashboardLayout.visibility = View.GONE
        binding.mapLayout.visibility = View.VISIBLE
        binding.pageContainerGuru.visibility = View.GONE
    }

    /**
     * The three modes are mutually exclusive; this one also empties the container so each page is
     * built fresh.
     */
    private fun showPageMode() {
        binding.dashboardLayout.visibility = View.GONE
        binding.mapLayout.visibility = View.GONE
        binding.pageContainerGuru.visibility = View.VISIBLE
        binding.pageContentGuru.removeAllViews()
    }

    /**
     * Each visit inflates a new view and a new adapter, so the listeners below must be replaced to
     * feed the current adapter.
     */
    private fun showHistoryPage() {
        showPageMode()

        val historyBinding = ActivityHistoryBinding.inflate(
            LayoutInflater.from(this),
            binding.pageContentGuru,
            false
        )
        binding.pageContentGuru.addView(historyBinding.root)

        val adapterGuru = AbsenGuruAdapter()
        val uid = Constant.getId(this).toString()

        historyBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        historyBinding.recyclerView.adapter = adapterGuru

        // Isi data ringkasan persentase otomatis
        performanceListener?.let { (node, listener) -> node.removeEventListener(listener) }
        // The previous summary listener is removed first so repeated visits do not stack
        // listeners; the returned pair is kept for the next visit and for onDestroy.
        performanceListener = AbsenHelper.calculatePerformance(historyBinding, true, uid, database)

        // A chosen range reloads through loadHistoryData, which swaps the single history listener,
        // and shows both ends as yyyyMMdd text.
        historyBinding.buttonDate.setOnClickListener {
            // Memanggil dialog rentang tanggal
            Utils.showDateRangeDialog(supportFragmentManager) { selectedRange ->
                // Saat pengguna selesai memilih rentang, muat data
                loadHistoryData(this, uid, adapterGuru, selectedRange.first, selectedRange.second)
                historyBinding.textViewTanggal.text = Utils.convertToyyyMMdd(selectedRange.first) + " - " + Utils.convertToyyyMMdd(selectedRange.second)
            }
        }

        // Start 0 means no range: the page opens on the newest 10 records.
        loadHistoryData(this, uid, adapterGuru, 0, 0)
    }

    private fun loadHistoryData(
        activity: GuruActivity,
        uid: String,
        adapterGuru: AbsenGuruAdapter,
        start: Long,
        end: Long
    ) {
        // Only one history listener may feed an adapter; without this removal an older listener
        // would keep firing after a reload.
        historyListener?.let { (query, listener) -> query.removeEventListener(listener) }
        val query = activity.database.child("absenGuru")
            .orderByChild("idGuru")
            .equalTo(uid)
        historyListener = query to query
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {

                    val tempList = ArrayList<AbsenModelGuru>()

                    for (data in snapshot.children) {
                        val model = data.getValue(AbsenModelGuru::class.java) ?: continue

                        // Start 0 is the no-range marker and end is ignored then; otherwise both
                        // ends are inclusive, in the same millisecond units as model.time.
                        if (start == 0L) {
                            tempList.add(model)
                        } else {

                            if (start <= model.time!! && model.time!! <= end) {
                                tempList.add(model)
                            }
                        }
                    }

                    // Newest first, so the cut below keeps the most recent records.
                    if (tempList.size > 1) {
                        tempList.sortByDescending { it.time }
                    }

                    // Example: 25 records with no range show the newest 10, while a range matching
                    // 25 records shows all 25.
                    val finalResult =
                        if (start == 0L && tempList.size > 10) tempList.take(10) else tempList

                    adapterGuru.setList(finalResult)
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    private fun showProfilePage() {
        showPageMode()

        val profileBinding = DialogProfileGuruBinding.inflate(
            LayoutInflater.from(this),
            binding.pageContentGuru,
            false
        )
        binding.pageContentGuru.addView(profileBinding.root)

        // Reads guruModel once at open time; later profile changes do not refresh a profile page
        // that is already open.
        guruModel.let {

            val foto = it.foto

            // With no photo URL, an avatar is drawn from the name's letters; an empty name is
            // passed as "" instead of null.
            if (!foto.isNullOrEmpty()) {
                Utils.loadImage(this, foto, profileBinding.image)
            } else {
                Utils.imageAlfabet(it.nama ?: "", profileBinding.image)
            }

            profileBinding.textViewNama.text = it.nama
            profileBinding.textViewEmail.text = it.email
            profileBinding.textViewTtl.text = it.tanggalLahir
            profileBinding.textViewPendidikanTerakhir.text = it.pendidikanTerakhir
            profileBinding.textViewUsername.text = it.username

            profileBinding.menuUjian.setOnClickListener {
                startActivity(Intent(this, UjianGuruActivity::class.java))
            }

        }

    }

    /**
     * A live listener on guru/<id> that fills the name, email and photo on both the dashboard and
     * the map header.
     */
    private fun getProfile() {
        val ref = database.child("guru").child(Constant.getId(this).toString())
        listeners += ref to ref
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {

                    // A missing node gives null and leaves the previous guruModel and header
                    // untouched.
                    val model = snapshot.getValue(GuruModel::class.java) ?: return
                    guruModel = model

                    if (_binding == null) return

                    // Update UI Dashboard Guru
                    binding.textViewNamaDashboardGuru.text = model.nama
                    binding.textViewEmailDashboardGuru.text = model.email
                    binding.textViewNamaGuruMap.text = model.nama
                    binding.textViewEmailGuruMap.text = model.email

                    val foto = model.foto

                    if (!foto.isNullOrEmpty()) {
                        Utils.loadImage(this@GuruActivity, foto, binding.imageDashboardGuru)
                        Utils.loadImage(this@GuruActivity, foto, binding.imageGuruMap)
                    } else {
                        Utils.imageAlfabet(model.nama ?: "", binding.imageDashboardGuru)
                        Utils.imageAlfabet(model.nama ?: "", binding.imageGuruMap)
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    private fun initAgenda() {

        // A one-shot read finds the first year whose status is "aktif", then a live listener is
        // attached to that year's agenda node.
        database.child("tahunajaran").orderByChild("status").equalTo("aktif")
            .limitToFirst(1)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {

                    if (!snapshot.exists()) return

                    // The node's key is the year id and becomes the child path under agenda.
                    val idTahunAjaran = snapshot.children.first().key ?: return

                    val ref = database.child("agenda").child(idTahunAjaran)
                    listeners += ref to ref
                        .addValueEventListener(object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                // Attached after a one-shot read, so it can be attached after
                                // onDestroy and fire then.
                                if (_binding == null) return

                                val currentList = mutableListOf<AgendaModel>()

                                for (data in snapshot.children) {
                                    val model = data.getValue(AgendaModel::class.java)
                                    if (model != null) currentList.add(model)
                                }

                                // 🔥 AMBIL AGENDA TERDEKAT (BUKAN SELESAI)
                                val upcoming = currentList
                                    .filter { it.status != AgendaModel.Status.SELESAI }
                                    .minByOrNull { it.tglMulai!! } // ambil paling awal

                                // The earliest tglMulai among agendas not marked SELESAI wins; the
                                // dates are compared as text, which matches date order for ISO
                                // year-month-day strings. With none left, the empty label replaces
                                // the card.
                                if (upcoming != null) {

                                    binding.tvEmptyAgenda.visibility = View.GONE
                                    binding.cardAgendaPreview.root.visibility = View.VISIBLE

                                    bindAgendaPreview(upcoming)

                                } else {

                                    // ❌ TIDAK ADA DATA
                                    binding.tvEmptyAgenda.visibility = View.VISIBLE
                                    binding.cardAgendaPreview.root.visibility = View.GONE
                                }
                            }

                            override fun onCancelled(error: DatabaseError) {}
                        })
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    private fun bindAgendaPreview(agenda: AgendaModel) {

        // Binds to the card already included in the layout instead of inflating a new view, so the
        // preview is rewritten in place on each change.
        val b = ItemAgendaBinding.bind(binding.cardAgendaPreview.root)

        // LocalDate.parse requires ISO-8601 year-month-day text; the same value was used as the
        // sort key above.
        val date = LocalDate.parse(agenda.tglMulai)

        b.tvDateNumber.text = date.dayOfMonth.toString()
        // Short Indonesian month name in upper case, shown under the day number.
        b.tvMonthBrief.text = date.format(
            DateTimeFormatter.ofPattern("MMM", Locale("id", "ID"))
        ).uppercase()

        b.tvNamaAgenda.text = agenda.namaAgenda

        val baseStatus = agenda.status

        // SELESAI was filtered out earlier, so any status other than MENDATANG is shown as
        // ongoing, with teal styling.
        b.tvStatusBadge.text =
            if (baseStatus == AgendaModel.Status.MENDATANG) "Mendatang" else "● Berlangsung"

        b.tvStatusBadge.setBackgroundResource(
            if (baseStatus == AgendaModel.Status.MENDATANG)
                R.drawable.badge_blue else R.drawable.badge_teal
        )

        b.tvStatusBadge.setTextColor(
            getColor(
                if (baseStatus == AgendaModel.Status.MENDATANG)
                    R.color.primary_blue else R.color.teal_700
            )
        )

        // Full Indonesian weekday, day, month name and year.
        b.tvFullDateTime.text = date.format(
            DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale("id", "ID"))
        )
    }

    /**
     * lastLocation comes from MapActivity and stays null until the first location fix, so early
     * taps only show a searching message.
     */
    private fun handleAbsenClick() {
        val location = lastLocation
        if (location != null) {
            // Check-in is tried first, then check-out; when both are recorded today, no scan is
            // made.
            if (!isAlreadyAbsenMasuk) {
                nextScan(location, 1)
            } else if (!isAlreadyAbsenPulang) {
                nextScan(location, 2)
            } else {
                Utils.showToastInfo(this, "Presensi hari ini sudah lengkap")
            }
        } else {
            Utils.showToastError(this, "Mencari lokasi...")
        }
    }

    override fun onLocationChanged(location: Location) {
        super.onLocationChanged(location)
    }

    /**
     * The checks run in order: inside latLngList, then GPS on, then the time check against
     * jamMasuk and jamPulang for this type. Nothing is saved unless all three pass.
     */
    private fun nextScan(location: Location, type: Int) {
        if (Utils.isInsidePolygon(
                this,
                location.latitude,
                location.longitude,
                latLngList
            ) && isGPSON() &&
            AbsenHelper.checkPerbandinganJamAbsen(this, jamMasuk, jamPulang, type)
        ) {
            // The flags are not changed here; they change only when the absenGuru listener
            // delivers the new record.
            AbsenHelper.saveAbsenGuru(this, location.latitude, location.longitude, type, database) {
                Utils.showToastSuccess(this, "Berhasil Presensi")
            }
        }
    }

    /**
     * Runs a three-step chain: a one-shot read of all years to find the active key, a one-shot
     * read of kelas to map that year's class ids to names, then a live listener on mengajar. Only
     * the last step is live, so changes to classes or to the active year show only after the
     * screen is recreated.
     */
    private fun initMengajar() {
        database.child("tahunajaran")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    var activeTahunAjaran: String? = null

                    for (data in snapshot.children) {
                        // The first year found with status "aktif" is used and the rest are
                        // skipped.
                        if (data.child("status").value == "aktif") {
                            activeTahunAjaran = data.key
                            break
                        }
                    }

                    if (activeTahunAjaran == null) return

                    // 2. Ambil data Kelas untuk mencocokkan idKelas
                    database.child("kelas")
                        .addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(snapshotKelas: DataSnapshot) {
                                // Maps class id to namaKelas; a missing name becomes an empty
                                // string so the entry is still counted as valid.
                                val validKelasIds = mutableMapOf<String, String>()

                                for (kelas in snapshotKelas.children) {
                                    if (kelas.child("idTahunAjaran").value == activeTahunAjaran) {
                                        val id = kelas.key!!
                                        val name = kelas.child("namaKelas").value?.toString() ?: ""
                                        validKelasIds[id] = name
                                    }
                                }

                                // 3. Ambil data Mengajar
                                val ref = database.child("mengajar")
                                listeners += ref to ref
                                    .addValueEventListener(object : ValueEventListener {
                                        override fun onDataChange(snapshotMengajar: DataSnapshot) {
                                            // Attached after two one-shot reads, so it can be
                                            // attached after onDestroy and fire then.
                                            if (_binding == null) return
                                            // Cleared on each snapshot so the list mirrors the
                                            // latest server data instead of adding to it.
                                            listMengajar.clear()
                                            val mengajarFiltered = mutableListOf<MengajarModel>()
                                            // The Indonesian weekday name, such as "Senin", is
                                            // computed on each snapshot and compared with
                                            // jadwal.hari ignoring case.
                                            val hariIni = SimpleDateFormat(
                                                "EEEE",
                                                Locale("id", "ID")
                                            ).format(Date())

                                            for (mengajarSnapshot in snapshotMengajar.children) {
                                                val mengajar = mengajarSnapshot.getValue(
                                                    MengajarModel::class.java
                                                ) ?: continue
                                                // The node key is copied into the model as
                                                // idMengajar.
                                                mengajar.idMengajar = mengajarSnapshot.key

                                                // Cek apakah mengajar milik guru ini
                                                if (mengajar.idGuru == Constant.getId(this@GuruActivity)
                                                        .toString()
                                                ) {

                                                    // 4. Cek apakah idKelas-nya ada di daftar kelas aktif
                                                    val idKelasMengajar = mengajarSnapshot.child("idKelas").value?.toString()

                                                    // Entries whose class is outside the active year, or
                                                    // that have no idKelas, are dropped from both lists.
                                                    if (idKelasMengajar != null && validKelasIds.containsKey(idKelasMengajar)) {
                                                        mengajar.namaKelas = validKelasIds[idKelasMengajar]
                                                        listMengajar.add(mengajar)

                                                        // An entry counts for today if any of its schedule
                                                        // rows names today's weekday.
                                                        val adaAgendaHariIni =
                                                            mengajar.jadwal?.any {
                                                                it.hari?.equals(hariIni, ignoreCase = true) == true
                                                            } == true
                                                        if (adaAgendaHariIni) {
                                                            mengajarFiltered.add(mengajar)
                                                        }
                                                    }
                                                }
                                            }

                                            // Update UI Dashboard
                                            // 5. Sorting berdasarkan jam terkecil di hari ini
                                            val listDashboard = mengajarFiltered.sortedBy { m ->
                                                m.jadwal
                                                    ?.find {
                                                        // The dashboard sorts by the jamMulai of today's
                                                        // row, compared as text: zero-padded times such as
                                                        // 07:00 and 13:00 sort by clock, and a null jamMulai
                                                        // sorts first.
                                                        it.hari?.equals(hariIni, ignoreCase = true) == true
                                                    }
                                                    ?.jamMulai
                                            }.toMutableList()

                                            // 6. Masukkan ke Adapter
                                            binding.rvMengajar.adapter =
                                                MengajarAdapter(listDashboard, true)
                                        }

                                        override fun onCancelled(error: DatabaseError) {}
                                    })
                            }

                            override fun onCancelled(error: DatabaseError) {}
                        })
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    override fun onResume() {
        // The GPS prompt is checked on every resume, so returning from settings with GPS still off
        // shows it again.
        if (!isGPSON()) dialogEnableGPS()
        super.onResume()
    }

    override fun onBackPressed() {
        // Jika sedang buka Map atau halaman lain, kembali ke Dashboard
        if (binding.dashboardLayout.visibility != View.VISIBLE) {
            // Setting the selected item runs the bottom-nav listener, which calls
            // showDashboardMode, so Back from the map or a page returns to the dashboard before
            // leaving.
            binding.bottomNavigationGuru.selectedItemId = R.id.nav_dashboard
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Listeners are detached before the binding is set to null; callbacks that still arrive
        // return early on the _binding check.
        super.onDestroy()
        historyListener?.let { (query, listener) -> query.removeEventListener(listener) }
        performanceListener?.let { (node, listener) -> node.removeEventListener(listener) }
        listeners.forEach { (query, listener) -> query.removeEventListener(listener) }
        _binding = null
    }

    private fun showRaportPage() {
        // Raport opens its own activity; the reset is posted so it runs after the current
        // selection event, which would otherwise keep the raport item highlighted.
        startActivity(Intent(this, PenilaianGuruActivity::class.java))
        binding.bottomNavigationGuru.post {
            binding.bottomNavigationGuru.selectedItemId = R.id.nav_dashboard
        }
    }

}
