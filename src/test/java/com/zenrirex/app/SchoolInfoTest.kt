/*
 * Tests the school-information pages reached from the teacher and student dashboards: agenda,
 * visi-misi, extracurriculars, achievements, facilities and the profile pages, including the
 * contact actions. opened() clicks a dashboard menu and starts the target with the intent that the
 * click produced. Data is seeded with school() and changed with write() while a page is open.
 * After destroy(), another write checks that the page no longer reflects the database. Rows are
 * read with rowTexts, and shown() waits for lists that fill in later.
 */
package com.zenrirex.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.destroy
import com.zenrirex.app.TestSupport.guruDashboard
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.rowTexts
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.siswaDashboard
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.visible
import com.zenrirex.app.TestSupport.waitFor
import com.zenrirex.app.TestSupport.write
import com.zenrirex.app.guru.AgendaActivity
import com.zenrirex.app.guru.EkskulActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchoolInfoTest {
    /**
     * Clicks menu on the chosen dashboard, asserts that the launched intent names cls, and starts
     * cls with that intent so its extras arrive unchanged.
     */
    private fun <T : Activity> opened(guru: Boolean, menu: Int, cls: Class<T>): T {
        val dashboard = if (guru) guruDashboard() else siswaDashboard()
        dashboard.findViewById<View>(menu).performClick()
        val intent = nextStarted(dashboard)!!
        assertEquals(cls.name, intent.component?.className)
        return start(cls, intent)
    }

    /**
     * Waits until the rows under id equal want, then returns them; the caller still compares the
     * result, so a mismatch is reported with the rows actually shown.
     */
    private fun shown(rv: RecyclerView, id: Int, want: List<String>): List<String> {
        waitFor { rowTexts(rv, id) == want }
        return rowTexts(rv, id)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun dashboardsOpenTheSchoolPagesWithTheirExtras() {
        school()
        // Both dashboards must send the same menu ids to the same pages.
        for (guru in listOf(true, false)) {
            val d = if (guru) guruDashboard() else siswaDashboard()
            val menus = mapOf(R.id.text_view_agenda_all to AgendaActivity::class.java, R.id.menu_visi_misi to VisiMisiActivity::class.java,
                R.id.menu_eskul to EkskulActivity::class.java, R.id.menu_prestasi to PrestasiActivity::class.java,
                R.id.menu_fasilitas to FasilitasActivity::class.java)
            for ((menu, cls) in menus) {
                d.findViewById<View>(menu).performClick()
                assertEquals(cls.name, nextStarted(d)!!.component?.className)
            }
            // struktur and kontak open the same ProfilSekolahActivity and differ only in the
            // field, title and icon extras. Each entry is destructured from a List<Any>, which is
            // why menu needs the Int cast; a missing icon would read as 0, getIntExtra's default.
            for ((menu, field, title, icon) in listOf(listOf(R.id.menu_struktur, "struktur", "Struktur Organisasi", R.drawable.icon_struktur),
                    listOf(R.id.menu_kontak, "kontak", "Kontak Kami", R.drawable.icon_kontak))) {
                d.findViewById<View>(menu as Int).performClick()
                val i = nextStarted(d)!!
                assertEquals(ProfilSekolahActivity::class.java.name, i.component?.className)
                assertEquals(listOf(field, title, icon), listOf(i.getStringExtra("field"), i.getStringExtra("title"), i.getIntExtra("icon", 0)))
            }
        }
    }

    @Test
    fun agendaListFiltersByStatus() {
        fun agenda(nama: String, mulai: String, akhir: String) = mapOf("namaAgenda" to nama, "tglMulai" to mulai, "tglAkhir" to akhir, "jam" to "07:00")
        // Agendas sit under the year key "2026-2027": a1 ended eight days ago, a2 runs from
        // yesterday to tomorrow, and a3 lies far in the future.
        school("agenda" to JSONObject(mapOf("2026-2027" to mapOf(
            "a1" to agenda("Rapat Awal", day(-10), day(-8)),
            "a2" to agenda("Pekan Ujian", day(-1), day(1)),
            "a3" to agenda("Pentas Seni", "2099-12-01", "2100-12-31")))))
        val a = opened(false, R.id.text_view_agenda_all, AgendaActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_agenda)
        // The year key's hyphen is shown as a slash in the subtitle.
        assertEquals("SMA Plus Al-Wahid · T.A. 2026/2027", text(a, R.id.tv_subtitle))
        // With no chip chosen, all three agendas are shown in the order a1, a2, a3.
        assertEquals(listOf("Rapat Awal", "Pekan Ujian", "Pentas Seni"), shown(rv, R.id.tv_nama_agenda, listOf("Rapat Awal", "Pekan Ujian", "Pentas Seni")))
        a.findViewById<View>(R.id.chip_ongoing).performClick()
        assertEquals(listOf("Pekan Ujian"), shown(rv, R.id.tv_nama_agenda, listOf("Pekan Ujian")))
        assertEquals(listOf("● Berlangsung"), rowTexts(rv, R.id.tv_status_badge))
        // Yesterday through tomorrow counts both end days, which gives 3 days.
        assertEquals(listOf("3 hari"), rowTexts(rv, R.id.tv_duration_badge))
        a.findViewById<View>(R.id.chip_upcoming).performClick()
        assertEquals(listOf("Pentas Seni"), shown(rv, R.id.tv_nama_agenda, listOf("Pentas Seni")))
        assertEquals(listOf("1 Des – 31 Des 2100"), rowTexts(rv, R.id.tv_full_date_time))
        a.findViewById<View>(R.id.chip_finished).performClick()
        assertEquals(listOf("Rapat Awal"), shown(rv, R.id.tv_nama_agenda, listOf("Rapat Awal")))
        assertEquals(listOf("Selesai"), rowTexts(rv, R.id.tv_status_badge))
        // Deleting the only finished agenda while that filter is selected leaves nothing to show,
        // so the empty layout appears.
        write("agenda/2026-2027/a1", null)
        assertTrue(visible(a, R.id.layout_empty))
    }

    @Test
    fun visiMisiShowsTheStoredHtml() {
        school()
        val a = opened(true, R.id.menu_visi_misi, VisiMisiActivity::class.java)
        val web = shadowOf(a.findViewById<WebView>(R.id.webViewContent))
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("<h2>Visi</h2><p>Unggul dalam prestasi"))
        // Replacing profil_sekolah with a new visi-misi value reloads the WebView while the page
        // is open.
        write("profil_sekolah", mapOf("visi-misi" to "<p>Misi baru</p>"))
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("<p>Misi baru</p>"))
        // Removing the node shows the placeholder text.
        write("profil_sekolah", null)
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("Data Visi & Misi belum tersedia"))
        destroy(a)
        write("profil_sekolah", mapOf("visi_misi" to "<p>Misi baru</p>"))
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("Data Visi & Misi belum tersedia"))
    }

    @Test
    fun ekskulGridListsEachClub() {
        // e2 has only a name, so its category, coach and leader show "-".
        school("ekskul" to JSONObject(mapOf("e1" to mapOf("nama" to "Pramuka", "kategori" to "Wajib", "pembinaName" to "Siti Rahmawati", "ketuaName" to "Dimas"),
            "e2" to mapOf("nama" to "Robotik"))))
        val a = opened(false, R.id.menu_eskul, EkskulActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvEkskul)
        assertEquals(listOf("Pramuka", "Robotik"), rowTexts(rv, R.id.tvNama))
        assertEquals(listOf("Wajib", "-"), rowTexts(rv, R.id.tvKategori))
        assertEquals(listOf("Siti Rahmawati", "-"), rowTexts(rv, R.id.tvPembina))
        assertEquals(listOf("Dimas", "-"), rowTexts(rv, R.id.tvKetua))
        destroy(a)
        // After destroy, adding e3 leaves the list at two items.
        write("ekskul/e3/nama", "Futsal")
        assertEquals(2, rv.adapter!!.itemCount)
    }

    @Test
    fun prestasiListsNewestFirstAndShowsEmpty() {
        // p2 is dated later than p1 and must come first; the team list is joined with ", " and the
        // level gets a "Tingkat " prefix.
        school("prestasi" to JSONObject(mapOf(
            "p1" to mapOf("nama_lomba" to "Lomba Pidato", "juara_peringkat" to "Juara 2", "tingkat" to "Provinsi", "tanggal" to "2025-05-01", "nama_siswa_tim" to listOf("Dimas")),
            "p2" to mapOf("nama_lomba" to "Olimpiade Matematika", "juara_peringkat" to "Juara 1", "tingkat" to "Kota", "tanggal" to "2026-10-12",
                "nama_siswa_tim" to listOf("Rizky Pratama", "Nabila Putri")))))
        val a = opened(true, R.id.menu_prestasi, PrestasiActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_prestasi)
        assertEquals(listOf("Olimpiade Matematika", "Lomba Pidato"), rowTexts(rv, R.id.tv_nama_lomba))
        assertEquals(listOf("Rizky Pratama, Nabila Putri", "Dimas"), rowTexts(rv, R.id.tv_peserta))
        assertEquals(listOf("Tingkat Kota", "Tingkat Provinsi"), rowTexts(rv, R.id.tv_tingkat))
        // Deleting all achievements replaces the list with the empty text.
        write("prestasi", null)
        assertTrue(visible(a, R.id.tv_empty))
        assertEquals(View.GONE, rv.visibility)
        destroy(a)
        // After destroy, a new achievement does not bring the list back.
        write("prestasi", mapOf("p1" to mapOf("nama_lomba" to "Lomba Pidato")))
        assertEquals(View.GONE, rv.visibility)
    }

    @Test
    fun fasilitasListsItemsWithTheirCondition() {
        school()
        val a = opened(false, R.id.menu_fasilitas, FasilitasActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_fasilitas)
        assertEquals(listOf("Laboratorium Komputer", "Proyektor"), rowTexts(rv, R.id.tv_nama_fasilitas))
        assertEquals(listOf("36 unit", "4 buah"), rowTexts(rv, R.id.tv_jumlah_fasilitas))
        assertEquals(listOf("Baik", "Rusak Ringan"), rowTexts(rv, R.id.tv_kondisi_badge))
        // The badge colour follows the condition: "Baik" uses teal_700 and "Rusak Ringan" uses
        // colorDefaultText.
        val colors = (0 until 2).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_kondisi_badge).currentTextColor }
        assertEquals(listOf(a.getColor(R.color.teal_700), a.getColor(R.color.colorDefaultText)), colors)
        // Removing sarpras shows the empty text; after destroy, new data keeps the list hidden.
        write("sarpras", null)
        assertTrue(visible(a, R.id.tv_empty))
        destroy(a)
        write("sarpras", mapOf("s1" to mapOf("namaSarpras" to "Proyektor")))
        assertEquals(View.GONE, rv.visibility)
    }

    @Test
    fun strukturShowsTheImageOrTheText() {
        school()
        val a = opened(true, R.id.menu_struktur, ProfilSekolahActivity::class.java)
        assertEquals("Struktur Organisasi", text(a, R.id.tv_title_page))
        // The seeded struktur is shown as an image, with the text view gone.
        assertTrue(visible(a, R.id.iv_content_image))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_content_page).visibility)
        // Writing text instead switches to the text view with the HTML tags removed, and hides the
        // image.
        write("profil_sekolah/struktur", "<b>Kepala Sekolah</b>: Pak Ahmad")
        assertEquals("Kepala Sekolah: Pak Ahmad", text(a, R.id.tv_content_page))
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_content_image).visibility)
        // A missing value shows "Data belum tersedia".
        write("profil_sekolah/struktur", null)
        assertEquals("Data belum tersedia", text(a, R.id.tv_content_page))
        destroy(a)
        // After destroy, the page keeps its last text.
        write("profil_sekolah/struktur", "Pak Ahmad")
        assertEquals("Data belum tersedia", text(a, R.id.tv_content_page))
    }

    @Test
    fun kontakOpensMapMailAndDialer() {
        school()
        val a = opened(false, R.id.menu_kontak, ProfilSekolahActivity::class.java)
        assertEquals(listOf("Kontak Kami", "Jl. Pendidikan No. 1, Jakarta", "info@sekolah.example", "(021) 555-0123"),
            listOf(R.id.tv_title_page, R.id.tv_alamat, R.id.tv_email, R.id.tv_kontak).map { text(a, it) })
        fun click(id: Int): Intent? { a.findViewById<View>(id).performClick(); return nextStarted(a) }
        // The location and address buttons open the same map URL, with coordinates given to four
        // decimal places.
        for (button in listOf(R.id.btn_lokasi, R.id.btn_alamat)) {
            val map = click(button)!!
            assertEquals(Intent.ACTION_VIEW to "https://maps.google.com/?q=-6.2000,106.8166", map.action to map.dataString)
        }
        // The mailto intent comes wrapped in EXTRA_INTENT of the intent that was started, so it is
        // taken out of that extra.
        val mail = click(R.id.btn_email)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:info@sekolah.example", mail.action to mail.dataString)
        val dial = click(R.id.btn_kontak)!!
        // The dialled number keeps only the digits of "(021) 555-0123", which gives 0215550123.
        assertEquals(Intent.ACTION_DIAL to "tel:0215550123", dial.action to dial.dataString)
        // updateChildren changes only lokasi and kontak and keeps the other fields; a lokasi that
        // is not coordinates, or a kontak of "-", must start nothing.
        FirebaseDatabase.getInstance().reference.child("profil_sekolah").updateChildren(mapOf("lokasi" to "Gedung A", "kontak" to "-"))
        idle()
        assertNull(click(R.id.btn_lokasi))
        assertNull(click(R.id.btn_kontak))
    }
}
