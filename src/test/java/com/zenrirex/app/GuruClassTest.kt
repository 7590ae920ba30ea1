/*
 * Robolectric tests for a teacher's per-class screens: lesson attendance opened from KelasActivity
 * into AbsenActivity (a new date, an edited date, a deleted date) and grading in
 * PenilaianGuruActivity, including adding a TP. Each test starts from school() and login(1, 101)
 * and drives the views as a user would. It then checks what read() returns from the store and, for
 * attendance, the JSON lines that saving leaves in outbox.jsonl under server(). Late results are
 * awaited with idle(), waitFor or by advancing the main looper.
 */
package com.zenrirex.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.zenrirex.app.TestSupport.app
import com.zenrirex.app.TestSupport.confirm
import com.zenrirex.app.TestSupport.content
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.login
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.pick
import com.zenrirex.app.TestSupport.read
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.server
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.TestSupport.waitFor
import com.zenrirex.app.databinding.ActivityPenilaianGuruBinding
import com.zenrirex.app.databinding.ItemAbsenMapelBinding
import com.zenrirex.app.databinding.ItemPenilaianGuruSiswaBinding
import com.zenrirex.app.guru.AbsenActivity
import com.zenrirex.app.guru.KelasActivity
import com.zenrirex.app.guru.PenilaianGuruActivity
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.MengajarModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GuruClassTest {
    /**
     * The teaching record uses id mgj1, which is why attendance is read back under
     * absenmengajar/mgj1; it reaches KelasActivity as Gson JSON in the json extra.
     */
    private fun kelas(): KelasActivity {
        school()
        login(1, 101)
        val json = Gson().toJson(MengajarModel("mgj1", "101", 1L, "Matematika", "X IPA 1"))
        return start(KelasActivity::class.java, Intent(app, KelasActivity::class.java).putExtra("json", json))
    }

    /**
     * Binds the row view for each adapter position, in adapter order.
     */
    private fun rows(a: AbsenActivity) = a.adapter.data.indices.map { ItemAbsenMapelBinding.bind(row(a.binding.recyclerView, it)) }
    private fun status(row: ItemAbsenMapelBinding) = row.textInputName.editText as AutoCompleteTextView
    /**
     * Flattens every entry under one date into a set of (idSiswa, status) pairs, so entry keys and
     * order do not matter; the cast throws if the date has no records.
     */
    private fun saved(time: String) = (read("absenmengajar/mgj1/$time") as Map<*, *>).values.map { (it as Map<*, *>)["idSiswa"] to it["status"] }.toSet()
    /**
     * Each outbox line is one JSON object; only its target and message are compared, as a set so
     * sending order is ignored.
     */
    private fun sent(outbox: File) = outbox.readLines().map { JSONObject(it).let { j -> j.getString("target") to j.getString("message") } }.toSet()

    private fun save(a: AbsenActivity, outbox: File) {
        a.binding.buttonSave.performClick()
        // Both conditions are needed: the outbox must hold exactly two lines, one per student, and
        // the success dialog must be showing before the test goes on.
        waitFor { outbox.exists() && outbox.readLines().size == 2 && sweet().contentText == "Sukses menyimpan absen" }
    }

    private fun penilaian(): ActivityPenilaianGuruBinding {
        school()
        login(1, 101)
        return ActivityPenilaianGuruBinding.bind(content(start(PenilaianGuruActivity::class.java)))
    }

    private fun chips(p: ActivityPenilaianGuruBinding) = (0 until p.chipGroupTp.childCount).map { p.chipGroupTp.getChildAt(it) as Chip }

    @Test
    fun newLessonAttendanceIsSavedAndEachParentIsMessaged() {
        val outbox = File(server(), "outbox.jsonl")
        val kelas = kelas()
        // The date picker takes a zero-based month, so updateDate(2027, 0, 4) chooses 2027-01-04.
        kelas.binding.fab.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 0, 4); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
        val absen = start(AbsenActivity::class.java, nextStarted(kelas))
        assertEquals("2027-01-04", absen.supportActionBar!!.title.toString())
        // A date that has no records yet offers no delete action.
        assertFalse(absen.binding.toolbar.menu.findItem(R.id.acion_delete).isVisible)
        val rows = rows(absen)
        assertEquals(listOf("Rizky Pratama Masuk", "Nabila Putri Masuk"), rows.map { "${it.tvNamaSiswa.text} ${status(it).text}" })
        // Index 1 of the status list is Sakit, as the saved pair for 1002 shows; the first row
        // keeps its default Masuk.
        pick(status(rows[1]), 1)
        absen.onBackPressed()
        assertEquals("Apakah Yakin Membatalkan Absen?", sweet().contentText)
        // Cancelling the back-press prompt must leave the activity open, so the unsaved choices
        // are still there for the save below.
        sweet().getButton(SweetAlertDialog.BUTTON_CANCEL).performClick()
        assertFalse(absen.isFinishing)
        save(absen, outbox)
        // The expected key is local midnight of the chosen date in epoch milliseconds, so it
        // follows the JVM's default zone.
        val key = LocalDate.of(2027, 1, 4).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli().toString()
        assertEquals(setOf("1001" to "Masuk", "1002" to "Sakit"), saved(key))
        assertEquals(setOf("081400000001" to "2027-01-04 : Anak Anda Rizky Pratama Masuk di Mata Pelajaran Matematika",
            "081400000002" to "2027-01-04 : Anak Anda Nabila Putri Sakit di Mata Pelajaran Matematika"), sent(outbox))
        // The activity finishes only after a delay, and KelasActivity then lists the new date
        // first.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(absen.isFinishing)
        assertEquals(key, kelas.adapter.data.first())
    }

    @Test
    fun editedLessonAttendanceReplacesTheDatesRecordsAndMessagesAgain() {
        val outbox = File(server(), "outbox.jsonl")
        val kelas = kelas()
        // Row 1 is the date 1797206400000, whose records the next steps read.
        row(kelas.binding.recyclerView, 1).performClick()
        val intent = nextStarted(kelas)
        // Saved before the entries have loaded, nothing is removed.
        Robolectric.buildActivity(AbsenActivity::class.java, intent).create().get().binding.buttonSave.performClick()
        idle()
        // The early save left the stored records for that date unchanged.
        assertEquals(setOf("1001" to "Masuk", "1002" to "Sakit"), saved("1797206400000"))
        val absen = start(AbsenActivity::class.java, intent)
        val date = Utils.convertToyyyMMdd(1797206400000)
        assertEquals(date, absen.supportActionBar!!.title.toString())
        val rows = rows(absen)
        assertEquals(listOf("Masuk", "Sakit"), rows.map { status(it).text.toString() })
        // Index 4 of the status list is Tanpa Keterangan.
        pick(status(rows[0]), 4)
        save(absen, outbox)
        // The date's records are replaced with the new statuses, and both parents are messaged
        // again, including the one whose status did not change.
        assertEquals(setOf("1001" to "Tanpa Keterangan", "1002" to "Sakit"), saved("1797206400000"))
        assertEquals(setOf("081400000001" to "$date : Anak Anda Rizky Pratama Tanpa Keterangan di Mata Pelajaran Matematika",
            "081400000002" to "$date : Anak Anda Nabila Putri Sakit di Mata Pelajaran Matematika"), sent(outbox))
    }

    @Test
    fun lessonAttendanceDateIsDeletedAfterConfirming() {
        val kelas = kelas()
        // Row 0 is the newest date, 1797379200000, which the delete removes.
        row(kelas.binding.recyclerView, 0).performClick()
        val absen = start(AbsenActivity::class.java, nextStarted(kelas))
        assertTrue(absen.binding.toolbar.menu.findItem(R.id.acion_delete).isVisible)
        shadowOf(absen).clickMenuItem(R.id.acion_delete)
        assertEquals("Apakah Yakin Mau Hapus?", sweet().contentText)
        confirm()
        assertEquals("Data absen telah dihapus", sweet().contentText)
        assertNull(read("absenmengajar/mgj1/1797379200000"))
        // KelasActivity drops the deleted date without being reopened.
        assertEquals(listOf("1797206400000"), kelas.adapter.data)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(absen.isFinishing)
    }

    @Test
    fun gradesOfATpAreSavedWithValuesOver100Clamped() {
        val p = penilaian()
        // Saving checks the subject before the TP, so each missing choice gets its own message.
        p.btnSimpan.performClick()
        assertEquals("Mohon pilih mata pelajaran", sweet().contentText)
        assertEquals(listOf("X IPA 1 - Matematika", "XI IPS 1 - Matematika"), (0 until p.acMengajar.adapter.count).map { p.acMengajar.adapter.getItem(it).toString() })
        pick(p.acMengajar, 0)
        p.btnSimpan.performClick()
        assertEquals("Mohon pilih TP", sweet().contentText)
        assertEquals(listOf("TP1", "TP2"), chips(p).map { it.text.toString() })
        chips(p)[0].performClick()
        idle()
        assertEquals("TP1 - Bilangan berpangkat", p.tvTpJudul.text.toString())
        val rows = (0 until 2).map { ItemPenilaianGuruSiswaBinding.bind(row(p.rvSiswa, it)) }
        fun shown() = rows.map { "${it.tvNama.text} ${it.etNilai.text} ${it.tvPredikat.text}" }
        assertEquals(listOf("Rizky Pratama 85 B", "Nabila Putri 90 SB"), shown())
        // 101.5 is clamped to 100 and a lone dot is not a number; after the first save student
        // 1002 still has the stored 90 rather than anything taken from that dot.
        rows[0].etNilai.setText("101.5")
        rows[1].etNilai.setText(".")
        p.btnSimpan.performClick()
        idle()
        assertEquals(90L, read("penilaian/mgj1/1002/TP1"))
        rows[1].etNilai.setText("65")
        // The predicates follow the entered values: 100 shows SB and 65 shows PB.
        assertEquals(listOf("Rizky Pratama 100 SB", "Nabila Putri 65 PB"), shown())
        p.btnSimpan.performClick()
        idle()
        assertEquals("Berhasil menyimpan nilai", sweet().contentText)
        val nilai = read("penilaian/mgj1") as Map<*, *>
        fun of(siswa: String, key: String) = ((nilai[siswa] as Map<*, *>)[key] as Number).toDouble()
        // Saving TP1 leaves the TP2 grades of both students as they were.
        assertEquals(listOf(100.0, 78.0, 65.0, 72.0), listOf(of("1001", "TP1"), of("1001", "TP2"), of("1002", "TP1"), of("1002", "TP2")))
        assertTrue(of("1001", "updatedAt") > 1792483200000.0)
    }

    @Test
    fun newTpNeedsASubjectAndACodeThenJoinsTheChips() {
        val p = penilaian()
        // Adding a TP is refused until a subject is chosen.
        p.btnTambahTp.performClick()
        assertEquals("Mohon pilih mata pelajaran terlebih dahulu", sweet().contentText)
        pick(p.acMengajar, 1)
        p.btnTambahTp.performClick()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.etJudulTP).setText("Statistika")
        // Without a code the save is refused and tp/mgj3 still holds only its one existing entry.
        d.findViewById<TextView>(R.id.btnSimpanTP).performClick()
        assertEquals("Kode & Judul wajib diisi!", sweet().contentText)
        assertEquals(1, (read("tp/mgj3") as Map<*, *>).size)
        // The code is entered with spaces around it and is stored trimmed as TP2.
        d.findViewById<EditText>(R.id.etKodeTP).setText(" TP2 ")
        // Index 0 of the status list saves aktif as true and index 1 of the display list saves
        // tampilkanNilai as false.
        pick(d.findViewById(R.id.acStatusTP), 0)
        pick(d.findViewById(R.id.acTampilkanNilai), 1)
        d.findViewById<TextView>(R.id.btnSimpanTP).performClick()
        idle()
        assertEquals("TP berhasil ditambahkan", sweet().contentText)
        assertFalse(d.isShowing)
        // 1788249600000 is the key of the entry that was already there, so the one left is the new
        // TP.
        val added = (read("tp/mgj3") as Map<*, *>).filterKeys { it != "1788249600000" }.values.single()
        assertEquals(mapOf("kode" to "TP2", "judul" to "Statistika", "aktif" to true, "tampilkanNilai" to false), added)
        // The chip group shows the new TP only after the looper has run on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(listOf("TP1", "TP2"), chips(p).map { it.text.toString() })
        chips(p)[1].performClick()
        idle()
        p.btnSimpan.performClick()
        // A newly added TP has no grades, so saving it is refused.
        assertEquals("Belum ada nilai yang diinputkan", sweet().contentText)
    }
}
