/*
 * Tests the rules behind date conversion, agenda status, attendance hours, monthly attendance
 * figures, the school-area polygon and the date-range picker. RulesTest runs on the plain JVM and
 * calls pure helpers. AndroidRulesTest runs under Robolectric with a host activity, because
 * helpers that show a SweetAlertDialog or a MaterialDatePicker need a host. Time-dependent cases
 * go through pinNoon, and zone cases go through inZone, which changes the default TimeZone only
 * for the length of its block.
 */
package com.zenrirex.app

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.RangeDateSelector
import com.google.firebase.database.FirebaseDatabase
import com.zenrirex.app.TestSupport.absen
import com.zenrirex.app.TestSupport.date
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.pinNoon
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.databinding.ActivityHistoryBinding
import com.zenrirex.app.helper.AbsenHelper
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AgendaModel
import com.zenrirex.app.model.AgendaModel.Status.BERLANGSUNG
import com.zenrirex.app.model.AgendaModel.Status.MENDATANG
import com.zenrirex.app.model.AgendaModel.Status.SELESAI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * Calls pinNoon, then runs block with the JVM default TimeZone set to zone. The previous default
 * is saved first and restored in finally, so it comes back even when an assertion inside block
 * throws.
 */
private fun <T> inZone(zone: ZoneId, block: () -> T): T {
    pinNoon()
    val saved = TimeZone.getDefault()
    TimeZone.setDefault(TimeZone.getTimeZone(zone))
    try { return block() } finally { TimeZone.setDefault(saved) }
}

class RulesTest {
    @Test
    fun agendaStatusFollowsToday() {
        val today = LocalDate.now()
        // Builds an AgendaModel from ISO dates; a null end becomes an empty tglAkhir.
        fun status(mulai: LocalDate, akhir: LocalDate?) = AgendaModel(tglMulai = "$mulai", tglAkhir = akhir?.toString() ?: "").status
        assertEquals(MENDATANG, status(today.plusDays(1), today.plusDays(3)))
        assertEquals(BERLANGSUNG, status(today, today.plusDays(2)))
        // The end day itself still counts as ongoing.
        assertEquals(BERLANGSUNG, status(today.minusDays(2), today))
        assertEquals(BERLANGSUNG, status(today, null))
        assertEquals(BERLANGSUNG, AgendaModel(tglMulai = "$today").status)
        assertEquals(SELESAI, status(today.minusDays(3), today.minusDays(1)))
        // A start today with no end is ongoing, but a start yesterday with no end is finished, so
        // an empty end is read as the start day.
        assertEquals(SELESAI, status(today.minusDays(1), null))
    }

    @Test
    fun dateConversionsRoundTripInEveryZone() {
        // São Paulo is behind UTC and Jakarta ahead of it, so a mix-up between UTC and local time
        // shows up as a wrong day in at least one of the three zones.
        for (zone in listOf("Asia/Jakarta", "America/Sao_Paulo", "UTC").map(ZoneId::of)) inZone(zone) {
            val midnight = Utils.convertToLongSimple("2026-12-31")
            // The expected value is the local start of 2026-12-31 in the zone under test, not the
            // UTC start.
            assertEquals(LocalDate.of(2026, 12, 31).atStartOfDay(zone).toInstant().toEpochMilli(), midnight)
            assertEquals("2026-12-31" to "00:00", Utils.convertToyyyMMdd(midnight) to Utils.convertToTime(midnight))
            // 23 × 60 + 59 = 1,439 minutes, which is 86,340,000 ms after midnight: the last minute
            // of the day.
            val late = midnight + (23 * 60 + 59) * 60_000L
            assertEquals("2026-12-31" to "23:59", Utils.convertToyyyMMdd(late) to Utils.convertToTime(late))
            // 7 h 5 min is 25,500,000 ms.
            assertEquals("07:05", Utils.convertToTime(midnight + (7 * 60 + 5) * 60_000L))
            // One more minute reaches the next local midnight and crosses into 2027.
            assertEquals("2027-01-01", Utils.convertToyyyMMdd(late + 60_000L))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class AndroidRulesTest {
    /**
     * An activity that is fully set up on first use; the helpers under test use it as their host.
     */
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Runs block and returns its result paired with the content text of any dialog it showed, or
     * null. The latest dialog is compared by identity with the one from before, so an older dialog
     * is not taken for a new warning; a dialog that is not a SweetAlertDialog fails the cast.
     */
    private fun warned(block: () -> Boolean): Pair<Boolean, String?> {
        val before = ShadowDialog.getLatestDialog()
        val result = block()
        val dialog = ShadowDialog.getLatestDialog()
        return result to (if (dialog !== before) (dialog as SweetAlertDialog).contentText else null)
    }

    @Test
    fun jamAbsenAllowsCheckInBetweenTheHoursAndCheckOutAfterThem() {
        // With the clock set by pinNoon, the expected results place "now" after 11:30 and before
        // 13:30.
        pinNoon()
        fun check(masuk: String, pulang: String, type: Int) = warned { AbsenHelper.checkPerbandinganJamAbsen(host, masuk, pulang, type) }
        assertEquals(true to null, check("06:00", "13:30", 1))
        // Check-in before its start hour is refused, and the message names that hour.
        assertEquals(false to "Belum jam absen masuk (13:30)", check("13:30", "15:00", 1))
        // Check-in after the check-out hour is also refused, with the message naming the check-in
        // hour 06:00.
        assertEquals(false to "Belum jam absen masuk (06:00)", check("06:00", "11:30", 1))
        assertEquals(true to null, check("06:00", "11:30", 2))
        assertEquals(false to "Belum jam absen pulang (13:30)", check("06:00", "13:30", 2))
        // An unreadable check-in time, "jam 7", is allowed rather than refused.
        assertEquals(true to null, check("jam 7", "13:30", 1))
    }

    @Test
    fun monthlyFiguresCountTheRightRecords() {
        // first and prev are the first days of this month and of the previous month.
        val today = date()
        val first = today.withDayOfMonth(1)
        val prev = first.minusMonths(1)
        val guru = JSONObject()
        val siswa = JSONObject()
        // Keys r0, r1, and so on come from the node's current size, so each put adds a new record;
        // its time is day at h:m in the system zone.
        fun put(node: JSONObject, field: String, id: Any, type: Int, day: LocalDate, h: Int, m: Int) {
            node.put("r${node.length()}", absen(type, id, day.atTime(h, m).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), field))
        }
        // For every day of this month up to today, teacher 101 and student 1001 get a 06:00 record
        // of type 5 on odd days and type 6 on even days, and student 1002 gets a type 1 record at
        // 07:00.
        for (day in generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(today) }) {
            put(guru, "idGuru", "101", if (day.dayOfMonth % 2 == 1) 5 else 6, day, 6, 0)
            put(siswa, "idSiswa", "1001", if (day.dayOfMonth % 2 == 1) 5 else 6, day, 6, 0)
            put(siswa, "idSiswa", "1002", 1, day, 7, 0)
        }
        // This id is the Int 101, not the String "101".
        put(guru, "idGuru", 101, 1, today, 7, 10)
        put(guru, "idGuru", "101", 1, today, 7, 40)
        put(guru, "idGuru", "101", 2, today, 11, 0)
        // In the previous month, teacher 101 has only type 2 records at 15:00, while 102 and
        // student 1001 have type 1 records at 07:00.
        for (day in generateSequence(prev) { it.plusDays(1) }.takeWhile { it.isBefore(first) }) {
            put(guru, "idGuru", "101", 2, day, 15, 0)
            put(guru, "idGuru", "102", 1, day, 7, 0)
            put(siswa, "idSiswa", "1001", 1, day, 7, 0)
        }
        school("absenGuru" to guru, "absen" to siswa)
        fun figures(isGuru: Boolean, id: String): List<Any?> {
            val b = ActivityHistoryBinding.inflate(host.layoutInflater)
            AbsenHelper.calculatePerformance(b, isGuru, id, FirebaseDatabase.getInstance().reference)
            idle()
            // The arrow is read as the resource it was created from, or null when it is hidden.
            val arrow = b.ivTrendPersentase.takeIf { it.visibility == View.VISIBLE }?.let { shadowOf(it.drawable).createdFromResId }
            return listOf(b.tvPersentaseKehadiran.text, b.tvPersentaseBulanLalu.text, b.tvRataRataMasuk.text).map(Any::toString) + arrow
        }
        // An average of 07:10, not 07:25 or 07:40, means the Int id 101 is matched and only that
        // one of today's two check-ins counts; the 06:00 records of types 5 and 6 are not part of
        // it. Last month had only type 2 records for 101, giving 0%, so the arrow points up.
        assertEquals(listOf("100%", "0%", "07:10", android.R.drawable.arrow_up_float), figures(true, "101"))
        // Student 1001 had type 1 check-ins only last month, so last month is 100%, this month has
        // no average, and the arrow points down; student 1002's records do not count for 1001.
        assertEquals(listOf("0%", "100%", "--:--", android.R.drawable.arrow_down_float), figures(false, "1001"))
        // With no records in either month, both months are 0% and the arrow is hidden.
        assertEquals(listOf("0%", "0%", "--:--", null), figures(true, "999"))
    }

    @Test
    fun schoolAreaContainsOnlyPointsInsideThePolygon() {
        // A square 0.002 degrees on each side, centred on (-6.2, 106.8166).
        val square = listOf(LatLng(-6.201, 106.8156), LatLng(-6.201, 106.8176), LatLng(-6.199, 106.8176), LatLng(-6.199, 106.8156))
        // An L shape of (lat, lng) points: the band lat 0–1 spans lng 0–2, and the band lat 1–2
        // spans lng 0–1, so the corner lat 1–2, lng 1–2 is outside.
        val ell = listOf(LatLng(0.0, 0.0), LatLng(0.0, 2.0), LatLng(1.0, 2.0), LatLng(1.0, 1.0), LatLng(2.0, 1.0), LatLng(2.0, 0.0))
        fun inside(lat: Double, lng: Double, area: List<LatLng>) = warned { Utils.isInsidePolygon(host, lat, lng, area) }
        val outside = false to "Anda berada di luar area sekolah"
        assertEquals(true to null, inside(-6.2, 106.8166, square))
        assertEquals(outside, inside(-6.21, 106.8166, square))
        assertEquals(outside, inside(-6.2, 106.82, square))
        assertEquals(true to null, inside(0.5, 1.5, ell))
        assertEquals(true to null, inside(1.5, 0.5, ell))
        // (1.5, 1.5) sits in the notch: inside the bounding box but outside the L, so a
        // bounding-box test would accept it wrongly.
        assertEquals(outside, inside(1.5, 1.5, ell))
        // An empty polygon contains no point and still shows the warning.
        assertEquals(outside, inside(-6.2, 106.8166, emptyList()))
    }

    @Test
    fun dateRangeEndsAtTheEndOfTheLastLocalDay() {
        for (zone in listOf("America/Sao_Paulo", "Asia/Jakarta").map(ZoneId::of)) inZone(zone) {
            var picked: Pair<Long, Long>? = null
            Utils.showDateRangeDialog(host.supportFragmentManager) { picked = it }
            idle()
            // The picker is found by the tag "dateRange"; its private dateSelector and
            // confirmButton are reached by reflection, so the test can select days and confirm
            // without touching the calendar.
            val picker = host.supportFragmentManager.findFragmentByTag("dateRange") as MaterialDatePicker<*>
            fun field(name: String) = MaterialDatePicker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(picker)
            // MaterialDatePicker selections are UTC midnights; here they are 1 March and 3 March
            // 2026.
            val utc = { d: LocalDate -> d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
            (field("dateSelector") as RangeDateSelector).selection = androidx.core.util.Pair(utc(LocalDate.of(2026, 3, 1)), utc(LocalDate.of(2026, 3, 3)))
            (field("confirmButton") as View).performClick()
            idle()
            val local = { d: LocalDate -> d.atStartOfDay(zone).toInstant().toEpochMilli() }
            // The callback must receive the local start of 1 March and one millisecond before the
            // local start of 4 March, which is the end of 3 March. An unconverted UTC value would
            // read as 28 February 21:00 in São Paulo (UTC−3) and as 1 March 07:00 in Jakarta
            // (UTC+7), so the two zones catch it from both sides.
            assertEquals(local(LocalDate.of(2026, 3, 1)) to local(LocalDate.of(2026, 3, 4)) - 1, picked)
        }
    }
}
