/*
 * A runnable entry point rather than a check. It starts the local server, points the message and
 * upload URLs at it and loads the seed. It then runs the splash, opens the one screen the splash
 * starts, and prints that screen's name and its visible texts.
 */
package com.zenrirex.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.zenrirex.stub.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** The start: `mvn -B -q test -Dtest=StartApp` runs the launcher activity on the seed and prints the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val base = StubServer.baseUrl(StubServer.start(0, Files.createTempDirectory("stub").toFile()))
        System.setProperty("zenrirex.wa.url", base)
        System.setProperty("zenrirex.upload.url", base)
        FirebaseDatabase.resetForTest(File("stubs/seed.json").readText())
        // 3 seconds of looper time let the splash reach its next screen.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        shadowOf(activity).nextStartedActivity?.let {
            // The next screen is built from the class named in the started intent, with that
            // intent, so its extras reach it.
            activity = Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
            ShadowLooper.idleMainLooper()
        }
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    /**
     * Skips any view that is not VISIBLE, together with its children; for a TextView it prints the
     * text, or the hint when the text is blank.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) (view.text.takeIf { it.isNotBlank() } ?: view.hint)?.let { println("  $it") }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
