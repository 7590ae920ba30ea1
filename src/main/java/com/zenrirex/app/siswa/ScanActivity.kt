/*
 * Records a student's attendance by scanning a QR code with the camera once camera permission is
 * granted. The scan result comes back through onActivityResult. saveAbsen reads it as JSON and
 * accepts it only if its packageName equals this app's package. It then pushes an AbsenModel under
 * "absen" in Firebase Realtime Database. The model uses the "type", "lat" and "lng" extras of the
 * launching intent and the stored id. After a successful write, sendWhatsApp may notify the
 * "noWhatsApp" number before returning to MainActivity.
 */
package com.zenrirex.app.siswa

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.zenrirex.app.databinding.ActivityScanBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenModel
import com.zenrirex.app.model.QRResultModel

class ScanActivity : AppCompatActivity() {

    /**
     * Used only by the sendWhatsApp logs; onActivityResult logs under its own literal tag.
     */
    val TAG = "ScanActivityTAG"
    private lateinit var binding: ActivityScanBinding
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves to the home screen.
     */
    var doubleBackToExitPressedOnce = false
    /**
     * Assigned only in initScanner, which runs after the permission is granted; every later use
     * comes after a scan from it.
     */
    private lateinit var intentIntegrator: IntentIntegrator
    private lateinit var database: DatabaseReference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize Firebase database reference
        database = Firebase.database.reference


        // Scanning starts only on grant; the denied and rationale callbacks are empty, so nothing
        // is scanned in those cases.
        Dexter.withContext(this).withPermission(android.Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(p0: PermissionGrantedResponse) {
                    initScanner()
                }

                override fun onPermissionDenied(p0: PermissionDeniedResponse) {

                }

                override fun onPermissionRationaleShouldBeShown(
                    p0: PermissionRequest, p1: PermissionToken
                ) {

                }
            }).check()
    }

    /**
     * Starts the ZXing scan screen; its answer is delivered to onActivityResult, not returned
     * here.
     */
    private fun initScanner() {
        intentIntegrator = IntentIntegrator(this)
            .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        intentIntegrator.setBeepEnabled(false)
        intentIntegrator.setCameraId(0)
        intentIntegrator.setPrompt("SCAN")
        intentIntegrator.setBarcodeImageEnabled(false)
        intentIntegrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns null for request codes that are not the integrator's, and those are handed to
        // super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (result != null) {
            // No contents means no code was read, so the user goes back to MainActivity without
            // this activity being finished.
            if (result.contents == null) {
                startActivity(Intent(this@ScanActivity, MainActivity::class.java))
                return
            } else {
                Log.d("ScanActivity", "Scanned ${result.contents}")
                result.contents?.let { saveAbsen(it) }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    private fun saveAbsen(barcodeAbsen: String) {

        try {
            // Missing location extras default to 0.0 and are saved as such.
            val lat = intent.getDoubleExtra("lat", 0.0)
            val lng = intent.getDoubleExtra("lng", 0.0)


            val gson = Gson()
            // Text that is not valid JSON for QRResultModel throws, which lands in the catch
            // below.
            val result = gson.fromJson(Utils.normalString(barcodeAbsen), QRResultModel::class.java)
            // A code made for another package is rejected with a dialog, and unlike the catch path
            // no new scan is started.
            if (result.packageName != packageName) {
                Utils.showAutoDismissDialog(
                    this@ScanActivity, SweetAlertDialog.ERROR_TYPE, "Gagal", "Barcode tidak dikenali"
                )
                return
            }

            val data =
                AbsenModel(
                    type = intent.getIntExtra("type", 0),
                    idSiswa = Constant.getId(this@ScanActivity).toString(),
                    lat = lat,
                    lng = lng,
                    time = System.currentTimeMillis()
                )

            // push() creates a new child key, so each scan adds its own record instead of
            // overwriting an earlier one.
            val key = database.child("absen").push().key!!
            val task = database.child("absen").child(key).setValue(data)

            // The listeners run later, after the server answers, so the notification step starts
            // only once the record is stored.
            task.addOnSuccessListener {
                sendWhatsApp()
            }.addOnFailureListener {
                Utils.showAutoDismissDialog(
                    this@ScanActivity, SweetAlertDialog.ERROR_TYPE, "Gagal", "Gagal menyimpan data ke server"
                )
            }
        } catch (e: Exception) {

            // Any error while parsing or building the record shows a message and reopens the
            // scanner for another try.
            Utils.showAutoDismissDialog(
                this@ScanActivity, SweetAlertDialog.ERROR_TYPE, "Gagal", "Barcode tidak valid"
            )
            intentIntegrator.initiateScan()
        }

    }

    private fun sendWhatsApp() {
        // The progress dialog stays open until one of the branches below dismisses it.
        val dialog = Utils.showDialogProgress(this)

        val name = intent.getStringExtra("name")
        val noWhatsApp = intent.getStringExtra("noWhatsApp")

        // Without a number no message is sent, and the flow goes straight to success, MainActivity
        // and finish.
        if (noWhatsApp.isNullOrBlank()) {
            dialog.dismissWithAnimation()
            Utils.showAutoDismissDialog(
                this@ScanActivity,
                SweetAlertDialog.SUCCESS_TYPE,
                "Berhasil",
                "Presensi berhasil dilakukan",
                {
                    startActivity(Intent(this@ScanActivity, MainActivity::class.java))
                    finish()
                })
            return
        }

        // Only type 1 gives the "Masuk" text; any other value, including the default 0, gives
        // "Pulang", so type 2 yields "Pulang".
        val message = if (intent.getIntExtra("type", 0) == 1) {
            "${Utils.convertToyyyMMdd(System.currentTimeMillis())} : Anak Anda ${name} Melakukan Absen Masuk"
        } else {
            "${Utils.convertToyyyMMdd(System.currentTimeMillis())} : Anak Anda ${name} Melakukan Absen Pulang"
        }

        // Both callbacks dismiss the progress dialog and end on MainActivity, so a failed message
        // never undoes the saved record.
        Utils.sendMessageWhatsApp(noWhatsApp, message, {
            Log.d(TAG, "sendWhatsApp success: $it")
            dialog.dismissWithAnimation()
            Utils.showAutoDismissDialog(
                this@ScanActivity,
                SweetAlertDialog.SUCCESS_TYPE,
                "Berhasil",
                "Sukses melakukan absen",
                {
                    startActivity(Intent(this@ScanActivity, MainActivity::class.java))
                    finish()
                })
        }, {
            Log.e(TAG, "sendWhatsApp error: ${it.message}")
            dialog.dismissWithAnimation()
            // Still a success dialog, because the record was already written and only the message
            // failed.
            Utils.showAutoDismissDialog(
                this@ScanActivity,
                SweetAlertDialog.SUCCESS_TYPE,
                "Berhasil",
                "Absen berhasil (WhatsApp gagal terkirim)",
                {
                    startActivity(Intent(this@ScanActivity, MainActivity::class.java))
                    finish()
                })
        })
    }


    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // CATEGORY_HOME with ACTION_MAIN opens the launcher instead of closing this activity.
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startMain)
            return
        }

        doubleBackToExitPressedOnce = true
        Toast.makeText(
            this@ScanActivity, "Tap sekali lagi untuk keluar", Toast.LENGTH_SHORT
        ).show()

        // Clears the flag after 2000 ms so a later single press only shows the toast again.
        Handler().postDelayed(Runnable {
            doubleBackToExitPressedOnce = false
        }, 2000)
    }
}
