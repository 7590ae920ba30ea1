/*
 * Robolectric tests for UjianGuruActivity, where a teacher lists, adds and edits exams. open()
 * replaces the ujian node through school(...), logs in and binds the screen. dialog() runs an
 * action, idles and returns the newest AlertDialog, whose fields the tests fill before save()
 * presses its positive button. Results are checked on the list rows and in the store through
 * read().
 */
package com.zenrirex.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenrirex.app.TestSupport.content
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.destroy
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.login
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.pick
import com.zenrirex.app.TestSupport.read
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.server
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.TestSupport.waitFor
import com.zenrirex.app.TestSupport.write
import com.zenrirex.app.databinding.ActivityUjianGuruBinding
import com.zenrirex.app.databinding.ItemUjianBinding
import com.zenrirex.app.guru.UjianGuruActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GuruExamTest {
    private lateinit var ujian: UjianGuruActivity
    private lateinit var u: ActivityUjianGuruBinding

    /**
     * Builds one exam record with empty url, note and code and the code switched off; times
     * default to 07:30 to 09:00.
     */
    private fun exam(judul: String, tanggal: String, mulai: String = "07:30", selesai: String = "09:00") = obj("judulUjian" to judul,
        "tanggal" to tanggal, "waktuMulai" to mulai, "waktuSelesai" to selesai, "urlUjian" to "", "keterangan" to "", "kodeUjian" to "", "isKodeAktif" to false)

    private fun open(exams: JSONObject?) {
        school("ujian" to exams)
        login(1, 101)
        ujian = start(UjianGuruActivity::class.java)
        u = ActivityUjianGuruBinding.bind(content(ujian))
    }

    private fun row(i: Int) = ItemUjianBinding.bind(row(u.rvUjian, i))

    /**
     * The dialog is taken only after idle(), so one that appears once the looper runs is still
     * found.
     */
    private fun dialog(open: () -> Unit): AlertDialog {
        open()
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun text(d: AlertDialog, vararg ids: Int) = ids.map { d.findViewById<TextView>(it)!!.text.toString() }

    private fun save(d: AlertDialog) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun examListShowsTheTeachersExamsNewestFirstWithTheirStatus() {
        // e4 sits under mgj2, which the expected count of three leaves out.
        open(obj("mgj1" to obj("e1" to exam("Kuis", day(-30)), "e2" to exam("PAS", day(30))),
            "mgj3" to obj("e3" to exam("Ulangan", day(0), "00:00", "23:59")), "mgj2" to obj("e4" to exam("Bahasa", day(1)))))
        assertEquals(3, u.rvUjian.adapter!!.itemCount)
        // Rows run by date, newest first: PAS in 30 days, Ulangan today, Kuis 30 days ago; today's
        // exam spanning 00:00 to 23:59 is ongoing.
        assertEquals(listOf("PAS MENDATANG", "Ulangan BERLANGSUNG", "Kuis SELESAI"), (0..2).map { "${row(it).tvJudulUjian.text} ${row(it).tvStatusBadge.text}" })
        assertEquals("MATEMATIKA XI IPS 1", "${row(1).tvMapel.text} ${row(1).tvNamaKelas.text}")
        assertEquals(View.GONE, u.tvEmpty.visibility)
        // Clearing both groups leaves no rows and shows the empty text.
        write("ujian/mgj1", null)
        write("ujian/mgj3", null)
        assertEquals(View.VISIBLE, u.tvEmpty.visibility)
        // After destroy, a new exam in the store does not reach the list.
        destroy(ujian)
        write("ujian/mgj1/e5/judulUjian", "Remedial")
        assertEquals(0, u.rvUjian.adapter!!.itemCount)
    }

    @Test
    fun newExamNeedsAClassAndTheMainDataAndKeepsItsUploadedPdfAndCode() {
        val dir = server()
        val pdf = File(dir, "soal.pdf").apply { writeText("%PDF-1.4 soal") }
        open(null)
        assertEquals(View.VISIBLE, u.tvEmpty.visibility)
        val d = dialog { u.fabTambah.performClick() }
        // Saving checks the class and subject pick first and the main fields next.
        save(d)
        assertEquals("Mohon pilih Kelas & Mapel", sweet().contentText)
        // Index 1 is the teaching whose exams are stored under ujian/mgj3.
        pick(d.findViewById(R.id.ac_mengajar)!!, 1)
        save(d)
        assertEquals("Mohon lengkapi data utama", sweet().contentText)
        for ((id, value) in listOf(R.id.et_judul to "UTS Matematika", R.id.et_tanggal to "2027-03-10", R.id.et_waktu_mulai to "08:00",
                R.id.et_waktu_selesai to "09:30", R.id.et_kode to "UTS-7")) d.findViewById<EditText>(id)!!.setText(value)
        d.findViewById<CompoundButton>(R.id.switch_kode)!!.isChecked = true
        // The upload button asks for a PDF with ACTION_GET_CONTENT; the test feeds the local
        // file's URI back as the result.
        d.findViewById<View>(R.id.btn_upload_pdf)!!.performClick()
        val picker = shadowOf(ujian).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT to "application/pdf", picker.action to picker.type)
        shadowOf(ujian).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        idle()
        assertEquals(listOf("File siap diupload: soal.pdf"), text(d, R.id.tv_pdf_name))
        save(d)
        // The upload finishes later, so the test waits for the success message.
        waitFor { sweet().contentText == "Data ujian ditambahkan" }
        val saved = (read("ujian/mgj3") as Map<*, *>).values.single() as Map<*, *>
        val nama = saved["namaFile"] as String
        // The stored name is a run of digits, an underscore and the picked file's name, for
        // example 123_soal.pdf.
        assertTrue(nama, nama.matches(Regex("\\d+_soal\\.pdf")))
        // filePath joins the zenrirex.upload.url system property, uploads/ujian/ and the stored
        // name, and the uploaded bytes land at that path under server().
        assertEquals("${System.getProperty("zenrirex.upload.url")}/uploads/ujian/$nama", saved["filePath"])
        assertEquals("%PDF-1.4 soal", File(dir, "uploads/ujian/$nama").readText())
        assertEquals(listOf("UTS Matematika", "2027-03-10", "08:00", "09:30", "UTS-7", true),
            listOf("judulUjian", "tanggal", "waktuMulai", "waktuSelesai", "kodeUjian", "isKodeAktif").map { saved[it] })
        assertFalse(d.isShowing)
        assertEquals("UTS Matematika", row(0).tvJudulUjian.text.toString())
    }

    @Test
    fun editedExamIsUpdatedInPlaceAndItsPdfRemovedOnRequest() {
        open(obj("mgj1" to obj("e1" to exam("Kuis", "2027-02-01").put("kodeUjian", "K-1").put("isKodeAktif", true)
            .put("namaFile", "1_kuis.pdf").put("filePath", "http://127.0.0.1/uploads/ujian/1_kuis.pdf"))))
        var d = dialog { row(0).root.performClick() }
        // Editing an existing exam hides the class picker.
        assertEquals(View.GONE, d.findViewById<View>(R.id.til_mengajar)!!.visibility)
        assertEquals(listOf("Kuis", "2027-02-01", "K-1", "File PDF: 1_kuis.pdf"), text(d, R.id.et_judul, R.id.et_tanggal, R.id.et_kode, R.id.tv_pdf_name))
        val kode = d.findViewById<CompoundButton>(R.id.switch_kode)!!
        assertTrue(kode.isChecked)
        d.findViewById<EditText>(R.id.et_judul)!!.setText("Kuis Bab 2")
        // Turning the switch off saves isKodeAktif as false but keeps kodeUjian and the PDF name.
        kode.isChecked = false
        save(d)
        assertEquals("Data ujian diperbarui", sweet().contentText)
        val e1 = read("ujian/mgj1/e1") as Map<*, *>
        assertEquals(listOf("Kuis Bab 2", "K-1", false, "1_kuis.pdf"), listOf("judulUjian", "kodeUjian", "isKodeAktif", "namaFile").map { e1[it] })
        d = dialog { row(0).root.performClick() }
        d.findViewById<View>(R.id.btn_delete_pdf)!!.performClick()
        // Deleting the PDF and then pressing the negative button keeps the file, as the reopened
        // dialog shows.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        d = dialog { row(0).root.performClick() }
        assertEquals(listOf("File PDF: 1_kuis.pdf"), text(d, R.id.tv_pdf_name))
        d.findViewById<View>(R.id.btn_delete_pdf)!!.performClick()
        // Deleting it and saving clears namaFile and filePath while the title stays.
        save(d)
        val cleared = read("ujian/mgj1/e1") as Map<*, *>
        assertEquals("Kuis Bab 2", cleared["judulUjian"])
        assertNull(cleared["namaFile"])
        assertNull(cleared["filePath"])
    }
}
