/*
 * Robolectric tests for the teacher's main screen GuruActivity and the screens it leads to. They
 * cover the dashboard's profile, today's attendance status, today's teaching and agenda preview;
 * check-in and check-out under location and hour rules; the student search in ExpandActivity;
 * class attendance dates in KelasActivity; the history page; and the profile page with logout.
 * Each test sets store data with school(...), opens the screen, then changes the store with
 * write() to check that live views follow. Destroyed screens must stop following, and listening()
 * must then be zero.
 */
package com.zenrirex.app

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import com.zenrirex.app.TestSupport.absen
import com.zenrirex.app.TestSupport.app
import com.zenrirex.app.TestSupport.confirm
import com.zenrirex.app.TestSupport.content
import com.zenrirex.app.TestSupport.date
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.dayName
import com.zenrirex.app.TestSupport.destroy
import com.zenrirex.app.TestSupport.feedLocation
import com.zenrirex.app.TestSupport.guruDashboard
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.jadwal
import com.zenrirex.app.TestSupport.listening
import com.zenrirex.app.TestSupport.mengajar
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.pickRange
import com.zenrirex.app.TestSupport.read
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.waitFor
import com.zenrirex.app.TestSupport.started
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.TestSupport.write
import com.zenrirex.app.adapter.AbsenGuruAdapter
import com.zenrirex.app.adapter.MengajarAdapter
import com.zenrirex.app.databinding.ActivityGuruBinding
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.databinding.DialogProfileGuruBinding
import com.zenrirex.app.databinding.ItemMengajarBinding
import com.zenrirex.app.guru.ExpandActivity
import com.zenrirex.app.guru.GuruActivity
import com.zenrirex.app.guru.KelasActivity
import com.zenrirex.app.guru.PenilaianGuruActivity
import com.zenrirex.app.guru.UjianGuruActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.SiswaModel
import com.zenrirex.app.siswa.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GuruDashboardTest {
    /**
     * Read once per test, so the records built from it and the expected HH:mm text agree.
     */
    private val now = System.currentTimeMillis()
    /**
     * hari is the day the dashboard treats as today: teaching scheduled on it is listed, and
     * teaching only on otherDay is not.
     */
    private val hari = dayName(0)
    private val otherDay = dayName(1)
    private lateinit var guru: GuruActivity
    private lateinit var b: ActivityGuruBinding

    /**
     * Passes idGuru as the owner field name; 102 marks another teacher's record.
     */
    private fun absenGuru(type: Int, time: Long, idGuru: String = "101") = absen(type, idGuru, time, "idGuru")

    private fun open() {
        guru = guruDashboard()
        b = ActivityGuruBinding.bind(content(guru))
    }

    /**
     * Idles after the click so the outcome is on screen before the next assertion.
     */
    private fun presensi() {
        b.btnPresensiNowGuru.performClick()
        idle()
    }

    @Test
    fun dashboardShowsProfileTodaysStatusTeachingAndNearestAgenda() {
        // a2 belongs to teacher 102 and class 3 is in year 2025-2026; the assertions below show
        // both are left out of the dashboard.
        school("absenGuru" to obj("a1" to absenGuru(1, now), "a2" to absenGuru(2, now, "102")),
            "kelas" to obj("1" to obj("idTahunAjaran" to "2026-2027", "namaKelas" to "X IPA 1"),
                "2" to obj("idTahunAjaran" to "2026-2027", "namaKelas" to "XI IPS 1"),
                "3" to obj("idTahunAjaran" to "2025-2026", "namaKelas" to "XII IPA 1")),
            "mengajar" to obj("m1" to mengajar(1, "Fisika", jadwal(otherDay, "07:00"), jadwal(hari, "10:00")),
                "m2" to mengajar(2, "Kimia", jadwal(hari, "07:30")), "m3" to mengajar(1, "Biologi", jadwal(otherDay, "08:00")),
                "m4" to mengajar(3, "Sejarah", jadwal(hari, "07:00")), "m5" to mengajar(1, "Sosiologi", jadwal(hari, "06:00"), idGuru = "102")),
            "agenda" to obj("2026-2027" to obj(
                "g1" to obj("namaAgenda" to "Rapat", "tglMulai" to day(-10), "tglAkhir" to day(-5)),
                "g2" to obj("namaAgenda" to "Pentas Seni", "tglMulai" to day(3)),
                "g3" to obj("namaAgenda" to "Pekan Literasi", "tglMulai" to day(-1), "tglAkhir" to day(1)))))
        open()
        assertEquals("Budi Santoso", b.textViewNamaDashboardGuru.text.toString())
        assertEquals("budi@sekolah.example", b.textViewEmailDashboardGuru.text.toString())
        // Only a1, a type 1 record of this teacher, counts, so check-in is shown with its time and
        // check-out stays --.
        assertEquals("Sudah Absen Masuk", b.tvStatusAbsenGuru.text.toString())
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now)), b.tvTimeMasukGuru.text.toString())
        assertEquals("--", b.tvTimePulangGuru.text.toString())
        assertEquals("Absen Pulang Sekarang", b.btnPresensiNowGuru.text.toString())
        // Today's list keeps the teacher's own teaching on hari in current-year classes, in time
        // order: Kimia at 07:30 before Fisika at 10:00. m3 is only on otherDay, m4 is in class 3
        // and m5 belongs to 102.
        assertEquals(listOf("Kimia", "Fisika"), (b.rvMengajar.adapter as MengajarAdapter).data.map { it.mapel })
        // listMengajar keeps all of the teacher's current-year teaching whatever its day, so m3 is
        // in and m4 and m5 are not.
        assertEquals(listOf("m1", "m2", "m3"), guru.listMengajar.map { it.idMengajar })
        // g3 runs from yesterday to tomorrow, so it is shown as ongoing ahead of g2, which starts
        // in three days; g1 ended earlier and is not shown.
        assertEquals("Pekan Literasi", b.cardAgendaPreview.tvNamaAgenda.text.toString())
        assertEquals("● Berlangsung", b.cardAgendaPreview.tvStatusBadge.text.toString())
        assertEquals(View.GONE, b.tvEmptyAgenda.visibility)
        // Deleting g3 makes the preview fall back to g2, and deleting g2 as well shows the empty
        // text.
        write("agenda/2026-2027/g3", null)
        assertEquals("Pentas Seni", b.cardAgendaPreview.tvNamaAgenda.text.toString())
        assertEquals("Mendatang", b.cardAgendaPreview.tvStatusBadge.text.toString())
        write("agenda/2026-2027/g2", null)
        assertEquals(View.VISIBLE, b.tvEmptyAgenda.visibility)
        destroy(guru)
        assertEquals(0, listening())
    }

    @Test
    fun checkInAndOutAreSavedOnlyWithAFixInsideTheAreaAndAfterTheHour() {
        // Both hours are set to 23:59 so the current time is before them, and absenGuru starts
        // empty.
        school("jam_absen" to obj("jamMasuk" to "23:59", "jamPulang" to "23:59"), "absenGuru" to null)
        open()
        b.btnTriggerAbsenGuru.performClick()
        assertEquals(View.VISIBLE, b.mapLayout.visibility)
        // Pressing before any location fix only shows a searching toast.
        presensi()
        assertEquals("Mencari lokasi...", ShadowToast.getTextOfLatestToast())
        // A fix at latitude -6.21 is refused as outside the area, while -6.2 at the same longitude
        // is accepted.
        feedLocation(-6.21, 106.8166, now)
        presensi()
        assertEquals("Anda berada di luar area sekolah", sweet().contentText)
        feedLocation(-6.2, 106.8166, now)
        presensi()
        // The hour is checked after the area, and a refusal stores nothing.
        assertEquals("Belum jam absen masuk (23:59)", sweet().contentText)
        assertNull(read("absenGuru"))
        // Moving the check-in hour to 00:00 lets the same press succeed.
        write("jam_absen/jamMasuk", "00:00")
        presensi()
        assertEquals("Presensi guru berhasil disimpan", sweet().contentText)
        assertEquals("Berhasil Presensi", ShadowToast.getTextOfLatestToast())
        val masuk = (read("absenGuru") as Map<*, *>).values.single() as Map<*, *>
        // The stored record is type 1 for teacher 101 with the latitude of the fix.
        assertEquals(listOf(1L, "101", -6.2), listOf(masuk["type"], masuk["idGuru"], masuk["lat"]))
        assertEquals("Sudah Absen Masuk", b.tvStatusAbsenGuru.text.toString())
        // With check-in done, the next press is a check-out and meets the check-out hour.
        presensi()
        assertEquals("Belum jam absen pulang (23:59)", sweet().contentText)
        write("jam_absen/jamPulang", "00:00")
        presensi()
        // After check-out there are two records, types 1 and 2, and the button is then disabled.
        assertEquals(listOf(1L, 2L), (read("absenGuru") as Map<*, *>).values.map { (it as Map<*, *>)["type"] }.sortedBy { it as Long })
        assertEquals("Sudah Absen Pulang", b.tvStatusAbsenGuru.text.toString())
        assertEquals("Presensi Selesai", b.btnPresensiNowGuru.text.toString())
        assertFalse(b.btnPresensiNowGuru.isEnabled)
        // Back from the map view returns to the dashboard layout.
        guru.onBackPressed()
        assertEquals(View.VISIBLE, b.dashboardLayout.visibility)
    }

    @Test
    fun studentListSearchMatchesEachQueryAgainstTheWholeList() {
        school()
        val expand = start(ExpandActivity::class.java, Intent(app, ExpandActivity::class.java).putExtra("isSiswa", true)
            .putParcelableArrayListExtra("listSiswa", arrayListOf(SiswaModel(id = "1001", nama = "Rizky Pratama"), SiswaModel(id = "1002", nama = "Nabila Putri"))))
        val search = expand.binding.toolbar.menu.findItem(R.id.acion_search).actionView as SearchView
        // Each query filters the whole list rather than the previous result: putri still finds
        // Nabila after rizky, and an empty query brings both back.
        for ((query, names) in listOf("rizky" to listOf("Rizky Pratama"), "putri" to listOf("Nabila Putri"), "" to listOf("Rizky Pratama", "Nabila Putri"))) {
            search.setQuery(query, false)
            // Filtering may finish later, so the test waits before asserting.
            waitFor { expand.siswaAdapter.data.map { it.nama } == names }
            assertEquals(names, expand.siswaAdapter.data.map { it.nama })
        }
    }

    @Test
    fun teachingListOpensAClassWithItsAttendanceDates() {
        school("mengajar" to obj("mgj1" to mengajar(1, "Matematika", jadwal(otherDay, "07:30"), jadwal(hari, "09:00")),
            "mgj3" to mengajar(2, "Fisika", jadwal(otherDay, "10:00"))))
        open()
        b.textViewMengajarAll.performClick()
        val expand = start(ExpandActivity::class.java, nextStarted(guru))
        assertEquals("Mengajar", expand.binding.toolbar.title.toString())
        val today = ItemMengajarBinding.bind(row(expand.binding.rv, 0))
        val other = ItemMengajarBinding.bind(row(expand.binding.rv, 1))
        // The first row's time range starts at 09:00, the time of its hari entry, not the 07:30 of
        // its otherDay entry.
        assertEquals(listOf("Matematika", "X IPA 1", otherDay, "09:00 - 12:00"), listOf(today.textViewMapel, today.textViewKelas, today.textViewHari, today.textViewJam).map { it.text.toString() })
        assertEquals(listOf("Fisika", "XI IPS 1", "10:00 - 12:00"), listOf(other.textViewMapel, other.textViewKelas, other.textViewJam).map { it.text.toString() })
        // A recycled row keeps to the item it shows now, whatever an earlier item's class read answers.
        val a = expand.binding.rv.adapter as MengajarAdapter
        // One holder is bound to item 1, whose class is cleared, then to item 0; after idle it
        // must show item 0's class.
        val h = a.createViewHolder(expand.binding.rv, a.getItemViewType(0))
        a.data[1].namaKelas = null
        a.bindViewHolder(h, 1)
        a.bindViewHolder(h, 0)
        idle()
        assertEquals("X IPA 1", ItemMengajarBinding.bind(h.itemView).textViewKelas.text.toString())
        today.root.performClick()
        val kelas = start(KelasActivity::class.java, nextStarted(expand))
        assertEquals("X IPA 1", kelas.binding.textViewNama.text.toString())
        assertEquals("Matematika", kelas.binding.textViewMapel.text.toString())
        // Attendance dates are string keys in newest-first order, and each row shows its key
        // formatted by Utils.convertToyyyMMdd.
        assertEquals(listOf("1797379200000", "1797206400000"), kelas.adapter.data)
        assertEquals(Utils.convertToyyyMMdd(1797379200000), ItemMengajarBinding.bind(row(kelas.binding.recyclerView, 0)).textViewKelas.text.toString())
        kelas.binding.buttonDate.performClick()
        // Each range replaces the last: 2026-12-15 to 2026-12-31 keeps only the later date, and
        // November keeps none.
        pickRange(kelas, "2026-12-01", "2026-12-31")
        assertEquals("2026-12-01 - 2026-12-31", kelas.binding.textViewTanggal.text.toString())
        kelas.binding.buttonDate.performClick()
        pickRange(kelas, "2026-12-15", "2026-12-31")
        assertEquals(listOf("1797379200000"), kelas.adapter.data)
        kelas.binding.buttonDate.performClick()
        pickRange(kelas, "2026-11-01", "2026-11-30")
        assertEquals(0, kelas.binding.recyclerView.childCount)
        // Once KelasActivity is destroyed, a new attendance record in the store does not reach its
        // list.
        destroy(kelas)
        write("absenmengajar/mgj1/1794787200000/x1/idSiswa", "1001")
        assertEquals(listOf<String>(), kelas.adapter.data)
    }

    @Test
    fun historyShowsTheMonthsFiguresTheLatestTenAndAChosenRange() {
        val today = date()
        val records = obj("old" to absenGuru(1, now - 70L * 86_400_000), "other" to absenGuru(1, now, "102"))
        // Types cycle 2, 5, 6 for t0 to t10, so t11, the oldest at now - 11, is the only type 1
        // record of today; for example t3 is type 2 and t10 type 5.
        for (i in 0 until 12) records.put("t$i", absenGuru(listOf(2, 5, 6)[i % 3].takeIf { i < 11 } ?: 1, now - i))
        school("absenGuru" to records)
        open()
        b.bottomNavigationGuru.selectedItemId = R.id.nav_history
        idle()
        val h = ActivityHistoryBinding.bind(b.pageContentGuru.getChildAt(0))
        // The month's rate divides 100 by the weekdays from the 1st to today, at least one, using
        // integer division; with 10 weekdays a single check-in day gives 10%.
        val weekdays = (1..today.dayOfMonth).count { today.withDayOfMonth(it).dayOfWeek < DayOfWeek.SATURDAY }.coerceAtLeast(1)
        assertEquals("${100 / weekdays}%", h.tvPersentaseKehadiran.text.toString())
        // old is 70 days back, and the test expects 0% for the month before.
        assertEquals("0%", h.tvPersentaseBulanLalu.text.toString())
        // The average check-in time comes from t11, the only type 1 record of this teacher in the
        // current month.
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now - 11)), h.tvRataRataMasuk.text.toString())
        assertEquals(android.R.drawable.arrow_up_float, shadowOf(h.ivTrendPersentase.drawable).createdFromResId)
        val list = h.recyclerView.adapter as AbsenGuruAdapter
        // Without a chosen range the list holds the ten latest records, newest first: now down to
        // now - 9.
        assertEquals((0L until 10L).map { now - it }, list.data.map { it.time })
        h.buttonDate.performClick()
        pickRange(guru, today.toString(), today.toString())
        // A range of today alone lists all twelve of today's own records.
        assertEquals((0L until 12L).map { now - it }, list.data.map { it.time })
        assertEquals("$today - $today", h.textViewTanggal.text.toString())
        val average = h.tvRataRataMasuk.text.toString()
        // After destroy, moving t0 back and deleting t11 change neither the list nor the average.
        destroy(guru)
        write("absenGuru/t0/time", now - 12)
        write("absenGuru/t11", null)
        assertEquals(now, list.data.first().time)
        assertEquals(average, h.tvRataRataMasuk.text.toString())
        // HistoryActivity opened directly with isGuru is also destroyed after a range pick, and
        // listening() must then be zero.
        val own = start(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java).putExtra("isGuru", true))
        own.binding.buttonDate.performClick()
        pickRange(own, today.toString(), today.toString())
        destroy(own)
        assertEquals(0, listening())
    }

    @Test
    fun profilePageMenusAndLogout() {
        school()
        open()
        b.bottomNavigationGuru.selectedItemId = R.id.nav_profile
        val p = DialogProfileGuruBinding.bind(b.pageContentGuru.getChildAt(0))
        assertEquals(listOf("Budi Santoso", "budi@sekolah.example", "1985-03-12", "S1 Pendidikan Matematika", "G-101"),
            listOf(p.textViewNama, p.textViewEmail, p.textViewTtl, p.textViewPendidikanTerakhir, p.textViewUsername).map { it.text.toString() })
        p.menuUjian.performClick()
        assertEquals(UjianGuruActivity::class.java.name, started(guru))
        // Choosing the raport tab opens PenilaianGuruActivity and switches the selection back to
        // the dashboard, which stays visible.
        b.bottomNavigationGuru.selectedItemId = R.id.nav_raport
        idle()
        assertEquals(PenilaianGuruActivity::class.java.name, started(guru))
        assertEquals(R.id.nav_dashboard, b.bottomNavigationGuru.selectedItemId)
        assertEquals(View.VISIBLE, b.dashboardLayout.visibility)
        b.buttonLogoutDashboardGuru.performClick()
        assertEquals("Yakin ingin keluar?", sweet().contentText)
        confirm()
        // Confirming logout resets the stored id to 0 and finishes the screen on the way to
        // LoginActivity.
        assertEquals(0L, Constant.getId(app))
        assertEquals(LoginActivity::class.java.name, started(guru))
        assertTrue(guru.isFinishing)
    }
}
