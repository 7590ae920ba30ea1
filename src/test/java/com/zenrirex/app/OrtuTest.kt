/*
 * Robolectric tests of the dashboard opened after login(3, 3201010101010001). They cover the
 * family header, the children list, the per-child bottom sheet that leads to attendance history
 * and subject attendance, profile editing and logout. Each test seeds data with school() or
 * push(), starts a screen only with the intent that a click produced (read through nextStarted()),
 * and runs idle() before it reads toasts or stored records through read().
 */
package com.zenrirex.app

import android.widget.AutoCompleteTextView
import com.zenrirex.app.TestSupport.absen
import com.zenrirex.app.TestSupport.app
import com.zenrirex.app.TestSupport.confirm
import com.zenrirex.app.TestSupport.content
import com.zenrirex.app.TestSupport.day
import com.zenrirex.app.TestSupport.destroy
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.login
import com.zenrirex.app.TestSupport.midnight
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.pick
import com.zenrirex.app.TestSupport.pickRange
import com.zenrirex.app.TestSupport.push
import com.zenrirex.app.TestSupport.read
import com.zenrirex.app.TestSupport.recreate
import com.zenrirex.app.TestSupport.row
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.adapter.MapelAdapter
import com.zenrirex.app.adapter.SiswaAdapter
import com.zenrirex.app.databinding.ActivityEditOrtuBinding
import com.zenrirex.app.databinding.ActivityOrtuBinding
import com.zenrirex.app.databinding.BottomSheetBinding
import com.zenrirex.app.databinding.ItemSiswaBinding
import com.zenrirex.app.helper.BottomSheetCustomViewGeneralFragment
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.ortu.EditOrtuActivity
import com.zenrirex.app.ortu.OrtuActivity
import com.zenrirex.app.siswa.HistoryActivity
import com.zenrirex.app.siswa.MapelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrtuTest {
    /**
     * Logs in before the activity exists, so the dashboard is created with the session already
     * stored; the profile test calls login itself because it first needs an activity built without
     * this helper.
     */
    private fun ortu(): OrtuActivity {
        login(3, 3201010101010001)
        return start(OrtuActivity::class.java)
    }

    /**
     * Binds a new view binding to the activity's current content view on each call, so lookups
     * always match the activity passed in, including a recreated one.
     */
    private fun binding(o: OrtuActivity) = ActivityOrtuBinding.bind(content(o))

    /** Taps the child in row [i] and answers the bottom sheet that opens. */
    private fun sheet(o: OrtuActivity, i: Int): BottomSheetBinding {
        // idle() lets the fragment work started by the click finish before the sheet is looked up.
        row(binding(o).recyclerView, i).performClick()
        idle()
        // single() fails the test if no sheet or more than one sheet is attached, and customView!!
        // fails if the sheet has no custom view.
        return BottomSheetBinding.bind(o.supportFragmentManager.fragments.filterIsInstance<BottomSheetCustomViewGeneralFragment>().single().customView!!)
    }

    @Test
    fun dashboardShowsTheFamilyAndItsChildren() {
        // Seeds the siswa node from stubs/seed.json with child 1003's jenisKelamin set to "2"; the
        // second row's gender is then expected as " Perempuan", leading space included.
        school("siswa" to org.json.JSONObject(java.io.File("stubs/seed.json").readText()).getJSONObject("siswa").apply { getJSONObject("1003").put("jenisKelamin", "2") })
        val o = ortu()
        val b = binding(o)
        assertEquals("Ahmad Pratama", b.textViewNama?.text.toString())
        assertEquals("3201010101010001", b.textViewEmail?.text.toString())
        assertEquals(listOf("Rizky Pratama", "Dimas Pratama"), (b.recyclerView.adapter as SiswaAdapter).data.map { it.nama })
        assertEquals(" Perempuan", ItemSiswaBinding.bind(row(b.recyclerView, 1)).textViewGender.text.toString())
        // A sheet left open when the screen is recreated (a rotation) closes instead of crashing.
        sheet(o, 0)
        val again = recreate(o)
        assertTrue(again.supportFragmentManager.fragments.none { it is BottomSheetCustomViewGeneralFragment })
    }

    @Test
    fun editProfileRefusesAnEmptyNikAndReplacesTheFamilyRecord() {
        school()
        login(3, 3201010101010001)
        // Created but neither started nor resumed: clicking the profile now must start nothing,
        // which nextStarted() shows by returning null.
        val early = Robolectric.buildActivity(OrtuActivity::class.java).create().get()
        binding(early).linearProfil.performClick()
        assertNull(nextStarted(early))
        val o = ortu()
        binding(o).linearProfil.performClick()
        // The edit screen gets the exact intent the dashboard fired, so it receives that intent's
        // extras.
        val e = start(EditOrtuActivity::class.java, nextStarted(o))
        val b = ActivityEditOrtuBinding.bind(content(e))
        assertEquals("3201011204750001", b.textNIK.editText!!.text.toString())
        assertEquals("Laki-Laki", b.inputJenisKelamin.editText!!.text.toString())
        // An empty NIK is refused: the toast appears and the stored nik at
        // orangtua/3201010101010001 keeps its old value.
        b.textNIK.editText!!.setText("")
        b.buttonLogin.performClick()
        idle()
        assertEquals("Nik masih kosong", ShadowToast.getTextOfLatestToast())
        assertEquals("3201011204750001", (read("orangtua/3201010101010001") as Map<*, *>)["nik"])
        b.textNIK.editText!!.setText("3201011204750009")
        b.textAlamat.editText!!.setText("Jl. Mawar No. 1")
        // Index 1 of the gender dropdown is saved as "2" in the record checked below.
        pick(b.inputJenisKelamin.editText as AutoCompleteTextView, 1)
        b.buttonLogin.performClick()
        idle()
        // The whole record is compared, so it may hold only these five keys; kepalaKeluarga and
        // noWhatsApp keep values this test never edited.
        assertEquals(mapOf("nik" to "3201011204750009", "kepalaKeluarga" to "Ahmad Pratama", "alamat" to "Jl. Mawar No. 1", "noWhatsApp" to "081400000001", "jenisKelamin" to "2"),
            read("orangtua/3201010101010001"))
        assertEquals("Berhasil Menyimpan", ShadowToast.getTextOfLatestToast())
        // Saving also finishes the edit screen.
        assertTrue(e.isFinishing)
    }

    @Test
    fun childHistoryListsOnlyThatChildsRecordsNewestFirst() {
        // t is midnight(-1); adding 25,000,000 ms gives 6 h 56 min 40 s after t for k1 and k2, and
        // adding 50,000,000 ms gives 13 h 53 min 20 s after t for k3.
        val t = midnight(-1)
        // k2 belongs to child 1002 and must not appear in child 1001's history.
        school("absen" to obj("k1" to absen(1, "1001", t + 25_000_000), "k2" to absen(1, "1002", t + 25_000_000), "k3" to absen(2, "1001", t + 50_000_000)))
        val o = ortu()
        sheet(o, 0).buttonHistory!!.performClick()
        val i = nextStarted(o)!!
        // Row 0 of the children list is child 1001, and the history intent must carry that id as
        // idSiswa.
        assertEquals("1001", i.getStringExtra("idSiswa"))
        val h = start(HistoryActivity::class.java, i)
        // k3 is later than k1, so newest-first order puts k3 before k1.
        assertEquals(listOf("k3", "k1"), h.adapter.data.map { it.idAbsen })
        val average = h.binding.tvRataRataMasuk.text.toString()
        destroy(h)
        // After destroy, a record 100,000,000 ms after t (27 h 46 min 40 s, on the following day)
        // must change neither the list nor the average.
        push("absen", "type" to 1, "idSiswa" to "1001", "lat" to -6.2, "lng" to 106.8166, "time" to t + 100_000_000)
        assertEquals(listOf("k3", "k1"), h.adapter.data.map { it.idAbsen })
        assertEquals(average, h.binding.tvRataRataMasuk.text.toString())
    }

    @Test
    fun childSubjectAttendanceNeedsASubjectThenARange() {
        // The day key is midnight(-3) written as a string, used under each mengajar id.
        val day = "${midnight(-3)}"
        school("absenmengajar" to obj("mgj1" to obj(day to obj("x" to obj("idSiswa" to "1001", "status" to "Masuk"))),
            "mgj2" to obj(day to obj("y" to obj("idSiswa" to "1001", "status" to "Ijin"), "z" to obj("idSiswa" to "1002", "status" to "Sakit")))))
        val o = ortu()
        sheet(o, 0).buttonMapel!!.performClick()
        val m = start(MapelActivity::class.java, nextStarted(o))
        // Tapping the date field before a subject is chosen only raises a toast.
        m.binding.inputDate.editText!!.performClick()
        assertEquals("Pilih dulu Mata Pelajaran", ShadowToast.getTextOfLatestToast())
        val mapel = m.binding.inputMapel.editText as AutoCompleteTextView
        assertEquals(listOf("Matematika", "Bahasa Indonesia"), (0 until mapel.adapter.count).map { mapel.adapter.getItem(it) })
        // The only "Ijin" entry is under mgj2, so the expected result means the second subject
        // reads mgj2 and keeps child 1001's entry, dropping child 1002's "Sakit".
        pick(mapel, 1)
        m.binding.inputDate.editText!!.performClick()
        // day(-7) to day(0) covers the record from three days back.
        pickRange(m, day(-7), day(0))
        assertEquals(listOf(midnight(-3) to "Ijin"), (m.binding.recyclerView.adapter as MapelAdapter).data)
    }

    @Test
    fun logoutClearsTheSessionAndOpensLogin() {
        school()
        val o = ortu()
        binding(o).buttonLogout!!.performClick()
        assertEquals("Apakah Yakin Kamu Mau Logout?", sweet().contentText)
        confirm()
        // Confirming the dialog resets the stored id to 0L, starts the login screen and finishes
        // the dashboard.
        assertEquals(0L, Constant.getId(app))
        assertEquals(LoginActivity::class.java.name, nextStarted(o)!!.component!!.className)
        assertTrue(o.isFinishing)
    }
}
