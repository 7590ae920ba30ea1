/*
 * Acts as the launch gate: it checks for a network connection, compares the installed version code
 * with version_code under version_control in Firebase Realtime Database, then sends the user to a
 * role dashboard or to LoginActivity. Control runs in a chain: checkConnectionAndProceed,
 * checkVersion, proceedAfterVersionCheck, prepareDataAndGo, checkTimeAndNavigate,
 * navigateToDashboard. Each step after the version read runs inside a Firebase callback or a
 * posted Handler task. startTime is set once in onCreate and shared with checkTimeAndNavigate so
 * the splash stays up for at least minDisplayTime. The refresh and update buttons re-enter this
 * chain or leave it.
 */
package com.zenrirex.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.guru.GuruActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.ortu.OrtuActivity
import com.zenrirex.app.siswa.MainActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var layoutLoading: LinearLayout
    private lateinit var layoutError: LinearLayout
    private lateinit var layoutUpdate: LinearLayout
    private lateinit var btnRefresh: Button
    private lateinit var btnUpdate: Button

    private val minDisplayTime = 2000L // Minimal 2 detik untuk loading
    /**
     * Set only in onCreate. Refresh does not reset it, so the minimum display time is measured
     * from the first creation.
     */
    private var startTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        startTime = System.currentTimeMillis()

        // Inisialisasi View
        layoutLoading = findViewById(R.id.layout_loading)
        layoutError = findViewById(R.id.layout_error)
        layoutUpdate = findViewById(R.id.layout_update)
        btnRefresh = findViewById(R.id.btn_refresh)
        btnUpdate = findViewById(R.id.btn_update)

        // Listener Tombol
        btnRefresh.setOnClickListener {
            checkConnectionAndProceed()
        }

        btnUpdate.setOnClickListener {
            openPlayStore()
        }

        checkConnectionAndProceed()
    }

    /**
     * The market: URI opens the store app. If no activity can handle it, startActivity throws and
     * the catch opens the same listing as a web URL.
     */
    private fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Shows exactly one of the three layouts. With no network it stops on the error layout until
     * the refresh button calls this again.
     */
    private fun checkConnectionAndProceed() {
        val isNetworkAvailable = Utils.isNetworkAvailable(this)

        if (isNetworkAvailable) {
            layoutLoading.visibility = View.VISIBLE
            layoutError.visibility = View.GONE
            layoutUpdate.visibility = View.GONE

            checkVersion() // Cek versi dulu sebelum login
        } else {
            layoutLoading.visibility = View.GONE
            layoutError.visibility = View.VISIBLE
            layoutUpdate.visibility = View.GONE
        }
    }

    private fun checkVersion() {
        val database = Firebase.database.reference
        database.child("version_control").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing version_code reads as 0, so the update screen appears only when the
                // remote code is strictly higher.
                val remoteVersionCode = snapshot.child("version_code").getValue(Int::class.java) ?: 0
                val currentVersionCode = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt()

                // Example: remote 5 and installed 4 show the update layout, and the chain stops
                // there. Remote 4 and installed 4 continue to login or the dashboard.
                if (remoteVersionCode > currentVersionCode) {
                    layoutLoading.visibility = View.GONE
                    layoutUpdate.visibility = View.VISIBLE
                } else {
                    proceedAfterVersionCheck()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                proceedAfterVersionCheck() // Tetap lanjut jika gagal ambil versi
            }
        })
    }

    private fun proceedAfterVersionCheck() {
        // A missing or zero id counts as logged out and leads to LoginActivity.
        val userId = Constant.getId(this) ?: 0L
        val userRole = Constant.getRole(this) ?: 0

        if (userId != 0L) {
            prepareDataAndGo(userId, userRole)
        } else {
            // Tunggu waktu minimal display sebelum ke Login
            Handler(Looper.getMainLooper()).postDelayed({
                // This path always waits the full minDisplayTime after the version check, not just
                // the remaining time.
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }, minDisplayTime)
        }
    }

    private fun prepareDataAndGo(id: Long, role: Int) {
        val database = Firebase.database.reference
        // Maps the stored role to its database node. 1 is guru, 2 is siswa and 3 is orangtua.
        val nodePath = when (role) {
            1 -> "guru"
            2 -> "siswa"
            3 -> "orangtua"
            else -> null
        }

        if (nodePath != null) {
            // One-time read. Success and failure both continue to navigation, and the snapshot is
            // not used.
            database.child(nodePath).child(id.toString())
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        checkTimeAndNavigate(role)
                    }
                    override fun onCancelled(error: DatabaseError) {
                        checkTimeAndNavigate(role)
                    }
                })
        } else {
            // An unknown role skips the read, and navigateToDashboard then routes it to
            // LoginActivity.
            checkTimeAndNavigate(role)
        }
    }

    private fun checkTimeAndNavigate(role: Int) {
        val elapsedTime = System.currentTimeMillis() - startTime
        // Example: if the checks finish 700 ms after onCreate, the remaining time is 1300 and
        // navigation is posted 1300 ms later. At 2500 ms the remaining time is -500, so navigation
        // happens at once.
        val remainingTime = minDisplayTime - elapsedTime

        if (remainingTime > 0) {
            // Tunggu sisa waktu minimal display
            Handler(Looper.getMainLooper()).postDelayed({
                navigateToDashboard(role)
            }, remainingTime)
        } else {
            navigateToDashboard(role)
        }
    }

    private fun navigateToDashboard(role: Int) {
        // Uses the same role numbers as prepareDataAndGo. Any other value falls back to
        // LoginActivity.
        val intent = when (role) {
            1 -> Intent(this, GuruActivity::class.java)
            2 -> Intent(this, MainActivity::class.java)
            3 -> Intent(this, OrtuActivity::class.java)
            else -> Intent(this, LoginActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes the splash, so pressing back from the next screen does not return
        // here.
        finish()
    }
}
