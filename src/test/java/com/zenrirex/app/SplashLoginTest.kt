/*
 * Tests of the splash screen's gates and routing, and of login. The splash stops when there is no
 * network or the app is outdated, and otherwise opens the screen for the saved role. Login decides
 * the role from the form of the credentials and saves the session. splash() advances the looper 3
 * seconds so the splash delay has run before the tests check the next screen.
 */
package com.zenrirex.app

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.zenrirex.app.TestSupport.app
import com.zenrirex.app.TestSupport.idle
import com.zenrirex.app.TestSupport.login
import com.zenrirex.app.TestSupport.nextStarted
import com.zenrirex.app.TestSupport.obj
import com.zenrirex.app.TestSupport.school
import com.zenrirex.app.TestSupport.start
import com.zenrirex.app.TestSupport.started
import com.zenrirex.app.TestSupport.sweet
import com.zenrirex.app.TestSupport.visible
import com.zenrirex.app.guru.GuruActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.ortu.OrtuActivity
import com.zenrirex.app.siswa.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashLoginTest {
    /**
     * Looked up again on every use, so shadowOf always acts on the current ConnectivityManager.
     */
    private val cm get() = app.getSystemService(ConnectivityManager::class.java)

    private fun splash() = start(SplashActivity::class.java).also { ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) }

    /**
     * Types both fields, clicks login and idles, then returns the login screen for checks.
     */
    private fun signIn(user: String, password: String) = start(LoginActivity::class.java).apply {
        binding.textInputUsername.editText!!.setText(user)
        binding.textInputPassword.editText!!.setText(password)
        binding.buttonLogin.performClick()
        idle()
    }

    @Test
    fun splashStopsOfflineUntilRefreshedAndOnAnOutdatedVersion() {
        school()
        // With no active network the splash shows its error layout and goes nowhere until a
        // refresh after reconnecting.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = splash()
        assertTrue(visible(offline, R.id.layout_error))
        assertFalse(visible(offline, R.id.layout_loading))
        assertNull(nextStarted(offline))
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        offline.findViewById<View>(R.id.btn_refresh).performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, started(offline))
        // A version_code of 2 in the database makes the splash show its update layout; the update
        // button opens the store page for the package.
        school("version_control" to obj("version_code" to 2))
        val outdated = splash()
        assertTrue(visible(outdated, R.id.layout_update))
        assertNull(nextStarted(outdated))
        outdated.findViewById<View>(R.id.btn_update).performClick()
        assertEquals("market://details?id=com.zenrirex.app", nextStarted(outdated)!!.dataString)
    }

    @Test
    fun splashOpensTheScreenOfTheSavedRole() {
        school()
        // Roles 1–3 open their dashboards, while role 0 and the unknown role 4 go to login. Role 0
        // is saved with id 0.
        for ((role, screen) in listOf(0 to LoginActivity::class.java, 1 to GuruActivity::class.java, 2 to MainActivity::class.java,
                3 to OrtuActivity::class.java, 4 to LoginActivity::class.java)) {
            login(role, if (role == 0) 0 else 101)
            assertEquals("role $role", screen.name, started(splash()))
        }
    }

    @Test
    fun loginTellsTheRoleFromTheCredentials() {
        school()
        // A "G-" username logs in a teacher (id 101, role 1).
        val guru = signIn("G-101", "guru101")
        assertEquals(GuruActivity::class.java.name, started(guru))
        assertEquals(101L to 1, Constant.getId(app) to Constant.getRole(app))
        // The surrounding spaces must be trimmed. A NISN with a birth date logs in a student (id
        // 1001, role 2) and also saves the NISN.
        val siswa = signIn(" 0081230001 ", "2010-05-17")
        assertEquals(MainActivity::class.java.name, started(siswa))
        assertEquals(Triple(1001L, 2, "0081230001"), Triple(Constant.getId(app), Constant.getRole(app), Constant.getNisn(app)))
        // A 16-digit username logs in a parent, whose id is that number, with role 3.
        val ortu = signIn("3201010101010001", "3201011204750001")
        assertEquals(OrtuActivity::class.java.name, started(ortu))
        assertEquals(3201010101010001L to 3, Constant.getId(app) to Constant.getRole(app))
        assertTrue(guru.isFinishing && siswa.isFinishing && ortu.isFinishing)
    }

    @Test
    fun loginRefusesEmptyFieldsAndWrongCredentials() {
        school()
        // A username of only a space counts as empty and sets the field error.
        val empty = signIn(" ", "x")
        assertEquals("Username tidak boleh kosong", empty.binding.textInputUsername.error?.toString())
        assertEquals("Password tidak boleh kosong", signIn("G-101", "").binding.textInputPassword.error?.toString())
        // One wrong password for each kind of credential, plus an unknown username. Every case
        // shows the same dialog, starts nothing and hides the progress bar.
        for ((user, password) in listOf("G-101" to "guru102", "0081230001" to "2010-05-18", "3201010101010001" to "2010-05-17", "ortu.1" to "x")) {
            val wrong = signIn(user, password)
            val dialog = sweet()
            assertEquals(user, "Login Gagal" to "Username atau Password salah", dialog.titleText to dialog.contentText)
            assertNull(nextStarted(wrong))
            assertEquals(View.GONE, wrong.binding.progressBar.visibility)
        }
        // After all the failures no id has been saved.
        assertEquals(0L, Constant.getId(app))
        // The first back press only shows a toast; a second press finishes the screen.
        empty.onBackPressed()
        assertEquals("Tap sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast())
        assertFalse(empty.isFinishing)
        empty.onBackPressed()
        assertTrue(empty.isFinishing)
    }
}
