/*
 * Tests the student side of the app: subject attendance opened from today's schedule, the grades
 * page, the dashboard's history and profile pages, and report cards grouped by school year.
 * Screens are reached from siswaDashboard() by tapping rows or switching bottom-navigation items,
 * and page() returns the view shown for a navigation item. Several tests destroy the screen, then
 * write or push new data and check that nothing shown changes.
 */
package com.zenrirex.app

import android.view.View
import com.zenrirex.app.TestSupport.absen
import com.zenrirex.app.TestSupport.content
import com.zenrirex.app.TestSupport.date
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.dayName
import com.zenrirex.app.TestSupport.destroy
import com.zenrirex.app.TestSupport.formerClass
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.login
import com.zenrirex.app.TestSupport.midnight
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.page
import com.zenrirex.app.TestSupport.pickRange
import com.zenrirex.app.TestSupport.push
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.rowTexts
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.siswaDashboard
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.write
import com.zenrirex.app.adapter.AbsenAdapter
import com.zenrirex.app.adapter.MapelAdapter
import com.zenrirex.app.adapter.YearRaportAdapter
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.databinding.ActivityPenilaianBinding
import com.zenrirex.app.databinding.ActivityRaportBinding
import com.zenrirex.app.databinding.DialogProfileSiswaBinding
import com.zenrirex.app.databinding.ItemPenilaianMapelBinding
import com.zenrirex.app.databinding.ItemPenilaianTpBinding
import com.zenrirex.app.siswa.MapelActivity
import com.zenrirex.app.siswa.PenilaianActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class SiswaPagesTest {
    /**
     * Today's day name, so the single lesson seeded below falls on today and is row 0 of the
     * dashboard schedule.
     */
    private val hari = dayName(0)

    @Test
    fun subjectAttendanceOpensOnTheTappedLessonAndListsMyRecordsInTheChosenRange() {
        // The local start of the first day of this month, which is where the default range begins.
        val first = date(0).withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // m1 holds records from two, twenty and sixty days back, with x2 belonging to student
        // 1002. An "Alpa" record is then added on the first of the month; if one of those days is
        // that same day, its existing node is reused so its records are kept.
        val m1 = obj("${midnight(-2)}" to obj("x1" to obj("idSiswa" to "1001", "status" to "Sakit"), "x2" to obj("idSiswa" to "1002", "status" to "Masuk")),
            "${midnight(-20)}" to obj("x3" to obj("idSiswa" to "1001", "status" to "Masuk")),
            "${midnight(-60)}" to obj("x4" to obj("idSiswa" to "1001", "status" to "Ijin")))
        (m1.optJSONObject("$first") ?: JSONObject().also { m1.put("$first", it) }).put("x5", obj("idSiswa" to "1001", "status" to "Alpa"))
        school(*formerClass("gk0"), "mengajar" to obj("m1" to obj("idGuru" to "101", "idKelas" to 1, "mapel" to "Fisika",
                "jadwal" to JSONArray().put(obj("hari" to hari, "jamMulai" to "07:30", "jamSelesai" to "09:00")))),
            "absenmengajar" to obj("m1" to m1))
        val main = siswaDashboard()
        row(main.binding.rvJadwal, 0).performClick()
        val mapel = start(MapelActivity::class.java, nextStarted(main))
        assertEquals("Fisika", mapel.binding.inputMapel.editText!!.text.toString())
        // The default range runs from the first of this month to today: the first eight characters
        // of today's date string followed by 01.
        assertEquals("${day(0).substring(0, 8)}01 - ${day(0)}", mapel.binding.inputDate.editText!!.text.toString())
        // The first of the month is the oldest day in the default range, so with newest first its
        // "Alpa" record comes last.
        assertEquals(first to "Alpa", (mapel.binding.recyclerView.adapter as MapelAdapter).data.last())
        mapel.binding.inputDate.editText!!.performClick()
        // A range starting at day(-30) always includes the first of the month, which is at most 30
        // days back, but not the record sixty days back.
        pickRange(mapel, day(-30), day(0))
        assertEquals("${day(-30)} - ${day(0)}", mapel.binding.inputDate.editText!!.text.toString())
        // Only student 1001's records are listed, newest first; student 1002's "Masuk" and the
        // sixty-day-old "Ijin" are left out.
        assertEquals(listOf(midnight(-2) to "Sakit", midnight(-20) to "Masuk", first to "Alpa").sortedByDescending { it.first },
            (mapel.binding.recyclerView.adapter as MapelAdapter).data)
    }

    private fun grades(): ActivityPenilaianBinding =
        ActivityPenilaianBinding.bind(content(start(PenilaianActivity::class.java)))

    /**
     * Binds the i-th subject card added to containerMapel.
     */
    private fun card(b: ActivityPenilaianBinding, i: Int) = ItemPenilaianMapelBinding.bind(b.containerMapel.getChildAt(i))

    @Test
    fun gradesShowRankAverageAndOneCardPerSubject() {
        school()
        val main = siswaDashboard()
        // Selecting the grades tab launches PenilaianActivity, which is then started with that
        // intent.
        main.binding.bottomNavigation.selectedItemId = R.id.nav_penilaian
        val p = start(PenilaianActivity::class.java, nextStarted(main))
        val b = ActivityPenilaianBinding.bind(content(p))
        assertEquals("Rizky Pratama", b.tvNamaSiswa.text.toString())
        assertEquals("Kelas X IPA 1 • T.A 2026/2027", b.tvSemesterInfo.text.toString())
        // The values are the rank, the class size, the overall average and the subject count.
        assertEquals(listOf("#1", "dari 2 siswa", "84.75", "2"), listOf(b.tvPeringkat, b.tvTotalSiswa, b.tvRataRata, b.tvJumlahMapel).map { it.text.toString() })
        val c = card(b, 0)
        assertEquals(listOf("Matematika", "81.50", "B", "Budi Santoso"), listOf(c.tvNamaMapel, c.tvNilaiRataRata, c.tvPredikat, c.tvNamaGuru).map { it.text.toString() })
        assertEquals("Bahasa Indonesia", card(b, 1).tvNamaMapel.text.toString())
        // After destroy, renaming the student leaves the shown name unchanged.
        destroy(p)
        write("siswa/1001/nama", "Rizky P.")
        assertEquals("Rizky Pratama", b.tvNamaSiswa.text.toString())
    }

    @Test
    fun hiddenTpsLeaveTheAveragesAndRankAndAScoreBelow75RaisesTheAlert() {
        // TP2 of mgj1 has tampilkanNilai set to false.
        school("tp" to obj("mgj1" to obj("t1" to obj("kode" to "TP1"), "t2" to obj("kode" to "TP2", "tampilkanNilai" to false)), "mgj2" to obj("t1" to obj("kode" to "TP1"))),
            "penilaian" to obj("mgj1" to obj("1001" to obj("TP1" to 85, "TP2" to 50, "updatedAt" to 1), "1002" to obj("TP1" to 90, "TP2" to 72)),
                "mgj2" to obj("1001" to obj("TP1" to 60), "1002" to obj("TP1" to 70))))
        login(2, 1001)
        val b = grades()
        // With TP2 hidden, student 1001 averages 85 in mgj1 and 60 in mgj2, so (85 + 60) / 2 =
        // 72.50; student 1002 averages 90 and 70, or 80.00, so 1001 ranks #2.
        assertEquals(listOf("#2", "72.50"), listOf(b.tvPeringkat, b.tvRataRata).map { it.text.toString() })
        val mtk = card(b, 0)
        // 85.00 comes from TP1 alone: neither the hidden TP2 score of 50 nor the updatedAt field
        // is averaged.
        assertEquals(listOf("85.00", "B"), listOf(mtk.tvNilaiRataRata, mtk.tvPredikat).map { it.text.toString() })
        assertEquals(View.GONE, mtk.layoutAlert.visibility)
        // For TP1, 1001's 85 ranks behind 1002's 90.
        assertEquals("2", ItemPenilaianTpBinding.bind(mtk.gridDetailTP.getChildAt(0)).tvTpRank.text.toString())
        assertEquals(2, mtk.gridDetailTP.childCount)
        val bin = card(b, 1)
        // 60 is below 75, so the card shows predikat PB and the alert.
        assertEquals(listOf("60.00", "PB"), listOf(bin.tvNilaiRataRata, bin.tvPredikat).map { it.text.toString() })
        assertEquals(View.VISIBLE, bin.layoutAlert.visibility)
    }

    @Test
    fun gradesExplainWhatIsMissing() {
        login(2, 1001)
        fun empty() = grades().tvEmpty.text.toString()
        // Each school() call sets one node that stops the grades page at a different step; the
        // messages change from call to call only if each call drops the previous override.
        school("tahunajaran" to obj("2026-2027" to obj("status" to "nonaktif")))
        assertEquals("Tahun ajaran aktif belum ditentukan", empty())
        school("groupkelas" to obj("g" to obj("idSiswa" to "1002", "idKelas" to 1)))
        assertEquals("Siswa belum terdaftar di kelas manapun", empty())
        // Class id 9 has no active class entry for the year.
        school("groupkelas" to obj("g" to obj("idSiswa" to "1001", "idKelas" to 9)))
        assertEquals("Tidak ada data kelas aktif untuk tahun ajaran 2026/2027", empty())
        // The only mengajar entry is for class 2.
        school("mengajar" to obj("m" to obj("idKelas" to 2, "mapel" to "Kimia")))
        assertEquals("Belum ada data mata pelajaran", empty())
    }

    @Test
    fun historyPageListsMyLatestTenAndTheChosenRange() {
        // z belongs to student 1002; 25,200,000 ms is 7 h, so every record below is at 07:00 on
        // its day.
        val records = obj("z" to absen(1, "1002", midnight(-1) + 25_200_000))
        // Twelve records for student 1001, one per day from one to twelve days back; the key a%02d
        // of 13 - d gives a12 for yesterday and a01 for twelve days back.
        for (d in 1..12) records.put("a%02d".format(13 - d), absen(1, "1001", midnight(-d.toLong()) + 25_200_000))
        school("absen" to records)
        val main = siswaDashboard()
        val h = ActivityHistoryBinding.bind(page(main, R.id.nav_history))
        val list = (h.recyclerView.adapter as AbsenAdapter).data
        // Only the latest ten are shown, newest first: days -1 to -10, without student 1002's
        // record or days -11 and -12.
        assertEquals((1..10).map { midnight(-it.toLong()) + 25_200_000 }, list.map { it.time })
        h.buttonDate.performClick()
        pickRange(main, day(-12), day(-11))
        assertEquals("${day(-12)} - ${day(-11)}", h.textViewTanggal.text.toString())
        // The range -12 to -11 lists just those two days, newest first.
        assertEquals(listOf(midnight(-11), midnight(-12)).map { it + 25_200_000 }, (h.recyclerView.adapter as AbsenAdapter).data.map { it.time })
        val average = h.tvRataRataMasuk.text.toString()
        destroy(main)
        // After destroy, a check-out on day -11 (50,000,000 ms, 13:53:20) and a check-in today at
        // 10:00 (36,000,000 ms) must change neither the list nor the average.
        push("absen", "type" to 2, "idSiswa" to "1001", "lat" to -6.2, "lng" to 106.8166, "time" to midnight(-11) + 50_000_000)
        push("absen", "type" to 1, "idSiswa" to "1001", "lat" to -6.2, "lng" to 106.8166, "time" to midnight(0) + 36_000_000)
        assertEquals(2, (h.recyclerView.adapter as AbsenAdapter).data.size)
        assertEquals(average, h.tvRataRataMasuk.text.toString())
    }

    @Test
    fun profilePageShowsTheStudent() {
        school()
        val p = DialogProfileSiswaBinding.bind(page(siswaDashboard(), R.id.nav_profile))
        assertEquals("Rizky Pratama", p.textViewNama.text.toString())
        assertEquals("0081230001", p.textViewNisn.text.toString())
        // Birthplace and birth date are joined by ", ".
        assertEquals("Jakarta, 2010-05-17", p.textViewTtl.text.toString())
        assertEquals("Jl. Melati No. 5, Jakarta", p.textViewAlamat.text.toString())
        assertEquals("081300001001", p.textViewNoWhatsapp.text.toString())
    }

    @Test
    fun reportCardsAreGroupedByYearNewestFirstWithAveragesOfNonZeroValues() {
        fun r(siswa: String, ta: String, mapel: String, n1: Int, n2: Int?) =
            mapOf("idSiswa" to siswa, "idTahunAjaran" to ta, "mapel" to mapel, "nilai1" to n1, "nilai2" to n2).filterValues { it != null }
        // r() drops null values, so a record built with a null nilai2 has no second-semester key.
        // r5 belongs to student 1002 and must not count.
        school("raport" to JSONObject(mapOf(
            "r1" to r("1001", "2025-2026", "Matematika", 80, 81), "r2" to r("1001", "2025-2026", "Fisika", 0, null),
            "r3" to r("1001", "2025-2026", "Biologi", 90, 84), "r4" to r("1001", "2026-2027", "Kimia", 87, 0),
            "r5" to r("1002", "2026-2027", "Kimia", 10, 10), "r6" to r("1001", "2019-2020", "Seni", 70, 75))))
        val main = siswaDashboard()
        DialogProfileSiswaBinding.bind(page(main, R.id.nav_profile)).menuRaport.performClick()
        idle()
        val r = ActivityRaportBinding.bind(main.binding.pageContent.getChildAt(0))
        assertEquals(listOf("Tahun Unknown", "2026/2027", "2025/2026"), rowTexts(r.rvYearRaport, R.id.text_view_tahun_ajaran))
        // Zeros are skipped in the averages: 2025/2026 semester 1 takes 80 and 90, skipping
        // Fisika's 0, giving 85.0, and semester 2 takes 81 and 84, giving 82.5. 2026/2027 semester
        // 2 has only a 0, which is shown as 0.0.
        assertEquals(listOf("70.0  |  Sem 2: 75.0", "87.0  |  Sem 2: 0.0", "85.0  |  Sem 2: 82.5").map { "Rata-rata Sem 1: $it" },
            rowTexts(r.rvYearRaport, R.id.text_view_rata_rata))
        // Row index 2 is 2025/2026, whose subjects are listed alphabetically; Fisika is included
        // although its values are zero or missing.
        assertEquals(listOf("Biologi", "Fisika", "Matematika"), (r.rvYearRaport.adapter as YearRaportAdapter).data[2].raportList.map { it.mapel })
        assertEquals(View.GONE, r.progressBar.visibility)
        assertEquals(View.GONE, r.tvEmpty.visibility)
    }
}
