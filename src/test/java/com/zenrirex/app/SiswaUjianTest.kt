/*
 * Tests of the student's exam list (UjianActivity) and of the exam viewer (PdfViewerActivity).
 * exam() builds one exam node, which is locked by a code exactly when a code is given. Opening an
 * exam depends on its status for today, on the code when it is locked, and in the viewer on the
 * end time, which closes the screen. The helpers find a dialog's text field and the URL the
 * viewer's WebView last loaded.
 */
package com.zenrirex.app

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenrirex.app.TestSupport.app
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.formerClass
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.login
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.page
import com.zenrirex.app.TestSupport.pinNoon
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.siswaDashboard
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.databinding.DialogProfileSiswaBinding
import com.zenrirex.app.siswa.PdfViewerActivity
import com.zenrirex.app.siswa.UjianActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SiswaUjianTest {
    /**
     * The day argument is a day offset from today, stored in the node as an ISO date; isKodeAktif
     * is true only for a non-empty kode.
     */
    private fun exam(judul: String, day: Long, mulai: String, selesai: String, url: String, kode: String = "") =
        obj("judulUjian" to judul, "tanggal" to day(day), "waktuMulai" to mulai, "waktuSelesai" to selesai, "urlUjian" to url,
            "keterangan" to "-", "kodeUjian" to kode, "isKodeAktif" to kode.isNotEmpty())

    /**
     * Depth-first search that answers the first EditText in the tree, or null when there is none.
     */
    private fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun loaded(pdf: PdfViewerActivity) = shadowOf(pdf.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun lockedExamOpensTheViewerOnlyWithTheRightCode() {
        // A code-locked exam that lasts the whole pinned day. It is reached through the menu on
        // the dashboard's profile page.
        school(*formerClass("gk0"), "ujian" to obj("mgj1" to obj("u1" to exam("UTS Matematika", 0, "00:00", "23:59", "materi/uts.pdf", "ABC"))))
        val main = siswaDashboard()
        DialogProfileSiswaBinding.bind(page(main, R.id.nav_profile)).menuUjian.performClick()
        val u = start(UjianActivity::class.java, nextStarted(main))
        // Clicks the first exam, types code into the dialog's text field and presses its positive
        // button.
        fun enter(code: String) {
            row(u.binding.rvUjian, 0).performClick()
            idle()
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            editText(d.window!!.decorView)!!.setText(code)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        // A wrong code shows an error and opens nothing.
        enter("XYZ")
        assertEquals("Kode Salah", sweet().titleText)
        assertNull(nextStarted(u))
        enter("ABC")
        assertEquals("Kode benar! Membuka ujian...", sweet().contentText)
        // A correct code first shows a message and opens the viewer after a delay; 3 seconds of
        // looper time cover that delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val i = nextStarted(u)!!
        assertEquals(PdfViewerActivity::class.java.name, i.component!!.className)
        // The relative urlUjian is expected as an absolute URL under the portal base, and
        // waktuSelesai joins the exam date with its end hour.
        val url = "https://portal.example/materi/uts.pdf"
        assertEquals(listOf(url, "UTS Matematika", "${day(0)} 23:59", "u1", "mgj1"),
            listOf("url", "judul", "waktuSelesai", "idUjian", "idMengajar").map { i.getStringExtra(it) })
        val pdf = start(PdfViewerActivity::class.java, i)
        assertEquals("UTS Matematika", pdf.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        // The viewer wraps the PDF URL, URL-encoded, in the Google Docs embedded viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(url, "UTF-8"), loaded(pdf))
    }

    @Test
    fun onlyAnOngoingExamOpensAndAStudentWithoutClassSeesNone() {
        // Exams from yesterday (with an empty url), today (all day) and tomorrow, spread over two
        // mengajar nodes.
        school("ujian" to obj("mgj1" to obj("u1" to exam("Besok", 1, "08:00", "09:00", "https://sekolah.example/besok"),
            "u2" to exam("Hari Ini", 0, "00:00", "23:59", "https://sekolah.example/kuis")), "mgj2" to obj("u3" to exam("Kemarin", -1, "08:00", "09:00", ""))))
        // Logs in directly as student 1001 without the dashboard, so the list screen is started
        // with no intent.
        login(2, 1001)
        val u = start(UjianActivity::class.java)
        fun row(i: Int) = row(u.binding.rvUjian, i)
        // Rows are ordered by date, and each badge reflects that date relative to today.
        assertEquals(listOf("Kemarin SELESAI", "Hari Ini BERLANGSUNG", "Besok MENDATANG"),
            (0..2).map { "${row(it).findViewById<TextView>(R.id.tv_judul_ujian).text} ${row(it).findViewById<TextView>(R.id.tv_status_badge).text}" })
        // Finished and not-yet-started exams only show a message and start nothing.
        row(0).performClick()
        assertEquals("Ujian sudah selesai.", sweet().contentText)
        row(2).performClick()
        assertEquals("Ujian belum dimulai.", sweet().contentText)
        assertNull(nextStarted(u))
        // An ongoing exam with an absolute URL opens with that URL as given.
        row(1).performClick()
        idle()
        assertEquals("https://sekolah.example/kuis", nextStarted(u)!!.getStringExtra("url"))
        // Student 9999 has no class, so the list stays empty and shows the empty label.
        login(2, 9999)
        assertEquals(View.VISIBLE, start(UjianActivity::class.java).binding.tvEmpty.visibility)
    }

    @Test
    fun viewerShowsThePageCountsDownAndClosesWhenTheTimeIsUp() {
        // With local time at noon, two minutes later stays on the same date.
        pinNoon()
        // end is cut to whole minutes, so about 60–120 seconds remain. After 2 more seconds the
        // timer reads between 00:00:58 and 00:01:58, which the regex accepts.
        val end = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(System.currentTimeMillis() + 120_000))
        val intent = Intent(app, PdfViewerActivity::class.java).putExtra("url", "https://sekolah.example/kuis").putExtra("judul", "Kuis").putExtra("waktuSelesai", end)
        val pdf = start(PdfViewerActivity::class.java, intent)
        assertEquals("https://sekolah.example/kuis", loaded(pdf))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(pdf.findViewById<TextView>(R.id.tv_timer).text.matches(Regex("00:0[01]:\\d\\d")))
        assertFalse(pdf.isFinishing)
        // 125 more seconds pass the end time, so the viewer closes itself with a toast.
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS)
        assertTrue(pdf.isFinishing)
        assertEquals("Waktu ujian telah habis", ShadowToast.getTextOfLatestToast())
        // An end time already in the past closes the viewer as soon as it starts.
        assertTrue(start(PdfViewerActivity::class.java, intent.putExtra("waktuSelesai", "${day(-1)} 10:00")).isFinishing)
    }
}
