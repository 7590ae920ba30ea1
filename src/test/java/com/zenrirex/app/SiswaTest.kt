/*
 * Robolectric tests of the student dashboard (MainActivity, opened as role 2, id 1001): profile,
 * today's attendance, timetable, agenda, the location-checked check-in and check-out, the weekly
 * timetable and logout. Each test first rebuilds the database from the seed with school(), so no
 * test depends on another. Changes written to the database reach the screen through live listeners
 * once the looper idles, and the tests read the result straight from the views' bindings.
 */
package com.zenrirex.app

import android.view.View
import com.zenrirex.app.TestSupport.absen
import com.zenrirex.app.TestSupport.app
import com.zenrirex.app.TestSupport.confirm
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.dayName
import com.zenrirex.app.TestSupport.destroy
import com.zenrirex.app.TestSupport.feedLocation
import com.zenrirex.app.TestSupport.formerClass
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.jadwal
import com.zenrirex.app.TestSupport.listening
import com.zenrirex.app.TestSupport.mengajar
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.push
import com.zenrirex.app.TestSupport.read
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.server
import com.zenrirex.app.TestSupport.siswaDashboard
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.TestSupport.waitFor
import com.zenrirex.app.TestSupport.write
import com.zenrirex.app.adapter.JadwalSiswaAdapter
import com.zenrirex.app.databinding.ItemJadwalSiswaBinding
import com.zenrirex.app.guru.ExpandActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.siswa.MapelActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SiswaTest {
    /**
     * Captured once, before the time zone is pinned; it serves as the check-in time and to compute
     * the expected HH:mm shown on the dashboard.
     */
    private val now = System.currentTimeMillis()
    /**
     * The first use of TestSupport pins noon, so hari is today's Indonesian day name in that zone
     * and otherDay is tomorrow's.
     */
    private val hari = dayName(0)
    private val otherDay = dayName(1)

    @Test
    fun dashboardShowsProfileTodaysStatusScheduleAndNearestAgenda() {
        // The student also belongs to a former-year class (formerClass), which must not change
        // what the dashboard shows. a1 is a type-1 (masuk) record at now. The agenda holds one
        // event that ended 5 days ago, one running from yesterday to tomorrow, and one starting in
        // 3 days with no end date.
        school(*formerClass("gk9"), "absen" to obj("a1" to absen(1, "1001", now)),
            "mengajar" to obj("m1" to mengajar(1, "Fisika", jadwal(hari, "10:00")),
                "m2" to mengajar(1, "Kimia", jadwal(otherDay, "07:00"), jadwal(hari, "07:30")), "m3" to mengajar(1, "Biologi", jadwal(otherDay, "08:00"))),
            "agenda" to obj("2026-2027" to obj(
                "g1" to obj("namaAgenda" to "Rapat", "tglMulai" to day(-10), "tglAkhir" to day(-5)),
                "g2" to obj("namaAgenda" to "Pekan Literasi", "tglMulai" to day(-1), "tglAkhir" to day(1)),
                "g3" to obj("namaAgenda" to "Pentas Seni", "tglMulai" to day(3)))))
        // The dashboard should pick the running event as the nearest agenda, and with only a masuk
        // record it should offer check-out and show "--" for pulang.
        val main = siswaDashboard()
        val b = main.binding
        assertEquals("Rizky Pratama", b.textViewNamaDashboard.text.toString())
        assertEquals("rizky@siswa.example", b.textViewEmailDashboard.text.toString())
        assertEquals("Sudah Absen Masuk", b.tvStatusAbsen.text.toString())
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now)), b.tvTimeMasuk.text.toString())
        assertEquals("--", b.tvTimePulang.text.toString())
        assertEquals("Absen Pulang Sekarang", b.btnPresensiNow.text.toString())
        // Only today's entries count, ordered by hour: Kimia's 07:30 entry comes before Fisika at
        // 10:00, while Kimia's other entry and Biologi fall on otherDay.
        assertEquals(listOf("Kimia", "Fisika"), (b.rvJadwal.adapter as JadwalSiswaAdapter).data.map { it.mapel })
        assertEquals("Pekan Literasi", b.cardAgendaPreview.tvNamaAgenda.text.toString())
        assertEquals("● Berlangsung", b.cardAgendaPreview.tvStatusBadge.text.toString())
        assertEquals(View.GONE, b.tvEmptyAgenda.visibility)
        // The name change must reach the view through an existing listener, so the listener count
        // stays equal. After destroy it drops to 0, meaning the screen removes every listener it
        // added.
        val live = listening()
        write("siswa/1001/nama", "Rizky P.")
        assertEquals("Rizky P.", b.textViewNamaDashboard.text.toString())
        assertEquals(live, listening())
        destroy(main)
        assertEquals(0, listening())
    }

    @Test
    fun checkInInsideTheAreaSavesAbsenAndMessagesTheParent() {
        // server() starts the local server and points the message and upload URLs at it; each
        // message sent is appended as one JSON line to this file.
        val outbox = File(server(), "outbox.jsonl")
        // With the clock pinned at noon, the 00:00–23:59 window is open for check-in, and the null
        // absen node leaves the student with no record yet.
        school("jam_absen" to obj("jamMasuk" to "00:00", "jamPulang" to "23:59"), "absen" to null)
        val main = siswaDashboard()
        // A fix at this point is accepted as inside the school area; the next test shows that
        // -6.21 is refused.
        feedLocation(-6.2, 106.8166, now)
        main.binding.btnTriggerAbsen.performClick()
        assertEquals(View.VISIBLE, main.binding.mapLayout.visibility)
        main.binding.btnPresensiNow.performClick()
        // Saving and messaging run off the main thread, so the test polls until the SweetAlert
        // dialog has its result text.
        waitFor { sweet().contentText != null }
        // Exactly one record is expected. Values read back from the database come as Long, hence
        // 1L.
        val absen = (read("absen") as Map<*, *>).values.single() as Map<*, *>
        assertEquals(1L, absen["type"])
        assertEquals("1001", absen["idSiswa"])
        // Exactly one message, addressed to the parent's number, starting with today's ISO date
        // and the student's name.
        val wa = JSONObject(outbox.readLines().single())
        assertEquals("081400000001", wa.getString("target"))
        assertTrue(wa.getString("message"), wa.getString("message").startsWith("${day(0)} : Anak Anda Rizky Pratama Melakukan Absen Masuk"))
        assertEquals("Presensi berhasil (WA terkirim)", sweet().contentText)
        assertEquals("Sudah Absen Masuk", main.binding.tvStatusAbsen.text.toString())
    }

    @Test
    fun checkInAndOutAreRefusedWithoutFixOutsideTheAreaAndBeforeTheHour() {
        // Both hours are 23:59, so at the pinned noon both check-in and check-out are too early.
        school("jam_absen" to obj("jamMasuk" to "23:59", "jamPulang" to "23:59"), "absen" to null)
        val main = siswaDashboard()
        // Without a location fix the click only reports that a location is being searched for.
        main.binding.btnPresensiNow.performClick()
        assertEquals("Mencari lokasi...", sweet().contentText)
        feedLocation(-6.21, 106.8166, now)
        main.binding.btnPresensiNow.performClick()
        assertEquals("Anda berada di luar area sekolah", sweet().contentText)
        feedLocation(-6.2, 106.8166, now)
        main.binding.btnPresensiNow.performClick()
        assertEquals("Belum jam absen masuk (23:59)", sweet().contentText)
        // None of the three refusals wrote anything.
        assertNull(read("absen"))
        // A masuk record pushed by another writer switches the screen to check-out, which the hour
        // rule refuses in the same way.
        push("absen", "type" to 1, "idSiswa" to "1001", "lat" to -6.2, "lng" to 106.8166, "time" to now)
        main.binding.btnPresensiNow.performClick()
        assertEquals("Belum jam absen pulang (23:59)", sweet().contentText)
        assertEquals(1, (read("absen") as Map<*, *>).size)
        // A pulang record ends the day: the button is relabelled and disabled through the listener
        // alone, with no click.
        push("absen", "type" to 2, "idSiswa" to "1001", "lat" to -6.2, "lng" to 106.8166, "time" to now)
        assertEquals("Presensi Selesai", main.binding.btnPresensiNow.text.toString())
        assertFalse(main.binding.btnPresensiNow.isEnabled)
    }

    @Test
    fun weeklyTimetableListsEveryLessonByDayThenHourAndOpensTheSubject() {
        // m1 has two entries (Rabu 10:00, Senin 07:30), m2 belongs to teacher 102, and m3 has no
        // idGuru at all.
        school("mengajar" to obj("m1" to mengajar(1, "Fisika", jadwal("Rabu", "10:00"), jadwal("Senin", "07:30")),
            "m2" to mengajar(1, "Kimia", jadwal("Rabu", "07:30"), idGuru = "102"), "m3" to mengajar(1, "Biologi", jadwal("Selasa", "07:30")).apply { remove("idGuru") }))
        val main = siswaDashboard()
        main.binding.textViewJadwalAll.performClick()
        val expand = start(ExpandActivity::class.java, nextStarted(main))
        assertEquals("Jadwal Pelajaran", expand.binding.toolbar.title.toString())
        val a = expand.binding.rv.adapter as JadwalSiswaAdapter
        // Each schedule entry becomes its own row, sorted by weekday and then by hour, so Fisika
        // appears twice and Kimia at 07:30 comes before Fisika at 10:00 on Rabu.
        assertEquals(listOf("Senin Fisika", "Selasa Biologi", "Rabu Kimia", "Rabu Fisika"), a.data.map { "${it.hari} ${it.mapel}" })
        // A recycled row keeps to the item it shows now, whatever an earlier item's teacher read answers.
        val h = a.createViewHolder(expand.binding.rv, a.getItemViewType(0))
        val guru = ItemJadwalSiswaBinding.bind(h.itemView).textViewGuru
        // With no cached teacher name, binding item 2 starts a lookup. Rebinding to item 0 before
        // idle() lets that lookup answer only after the row already shows item 0.
        a.data[2].namaGuru = null
        a.bindViewHolder(h, 2)
        a.bindViewHolder(h, 0)
        idle()
        assertEquals("Budi Santoso", guru.text.toString())
        // Item 1 (Biologi) has no idGuru, so its teacher text is left empty.
        a.bindViewHolder(h, 1)
        assertEquals("", guru.text.toString())
        // Row 2 is Rabu Kimia, taken from m2, so the subject screen receives m2 as its idMengajar.
        row(expand.binding.rv, 2).performClick()
        val next = nextStarted(expand)!!
        assertEquals(MapelActivity::class.java.name, next.component!!.className)
        assertEquals("m2", next.getStringExtra("idMengajar"))
    }

    @Test
    fun logoutClearsTheSessionAndOpensLogin() {
        // school() with no changes loads the plain seed. Logout asks for confirmation first, and
        // only confirming clears the saved id and opens login.
        school()
        val main = siswaDashboard()
        main.binding.buttonLogoutDashboard.performClick()
        assertEquals("Yakin ingin keluar?", sweet().contentText)
        confirm()
        assertEquals(0L, Constant.getId(app))
        assertEquals(LoginActivity::class.java.name, nextStarted(main)!!.component!!.className)
        assertTrue(main.isFinishing)
    }
}
