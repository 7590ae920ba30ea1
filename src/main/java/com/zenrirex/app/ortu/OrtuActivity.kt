/*
 * Serves as the home screen for a parent account: it loads the parent's profile and the students
 * linked to the logged-in id through Utils callbacks. It lists those students and links to editing
 * the profile, to a student's history or subjects, and to logout. getProfile and getDataSiswa both
 * match records against Constant.getId. getProfile fills the shared ortu field, which the profile
 * click handlers serialize into EditOrtuActivity's "data" extra. Tapping a student opens a bottom
 * sheet whose buttons pass that student's id as "idSiswa", and back presses use a two-second
 * double-tap window.
 */
package com.zenrirex.app.ortu

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.gson.Gson
import com.zenrirex.app.LoginActivity
import com.zenrirex.app.adapter.SiswaAdapter
import com.zenrirex.app.databinding.ActivityOrtuBinding
import com.zenrirex.app.databinding.BottomSheetBinding
import com.zenrirex.app.helper.BottomSheetCustomViewGeneralFragment
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.OrtuModel
import com.zenrirex.app.model.SiswaModel
import com.zenrirex.app.siswa.HistoryActivity
import com.zenrirex.app.siswa.MapelActivity
import androidx.appcompat.app.AppCompatActivity

class OrtuActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOrtuBinding
    /**
     * The first back press sets this and a posted runnable clears it 2000 ms later; onBackPressed
     * reads it to tell a first press from a second.
     */
    var doubleBackToExitPressedOnce = false
    /**
     * Replaced wholesale each time the getNameSiswa callback fires; the item click indexes into
     * whichever list is current.
     */
    private var siswaList = arrayListOf<SiswaModel>()
    private var ortu = OrtuModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrtuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ortu stays the empty default OrtuModel (id null) until the getOrtuList callback replaces
        // it; until then the profile clicks open nothing.
        getDataSiswa()
        getProfile()
        initOnClick()
    }

    private fun initOnClick() {
        // Both profile views use the same null-id guard and the same extra, so either one opens
        // EditOrtuActivity with the current ortu.
        binding.linearProfil.setOnClickListener {
            if (ortu.id == null) return@setOnClickListener
            val intent = Intent(this, EditOrtuActivity::class.java)
            // EditOrtuActivity decodes this JSON back into an OrtuModel with Gson.fromJson.
            intent.putExtra("data", Gson().toJson(ortu))
            startActivity(intent)
        }
        binding.image.setOnClickListener {
            if (ortu.id == null) return@setOnClickListener
            val intent = Intent(this, EditOrtuActivity::class.java)
            intent.putExtra("data", Gson().toJson(ortu))
            startActivity(intent)
        }

        binding.buttonLogout?.setOnClickListener {

            Utils.showDialogConfirm(this,
                "Konfirmasi",
                "Apakah Yakin Kamu Mau Logout?",
                object : Utils.Callback {
                    override fun onPositive() {

                        // Stored preferences are cleared before LoginActivity starts, and finish
                        // removes this screen so that back does not return to it.
                        Constant.resetAllDataPref(this@OrtuActivity)
                        startActivity(
                            Intent(
                                this@OrtuActivity,
                                LoginActivity::class.java
                            )
                        )
                        finish()

                    }

                    override fun onNegative() {
                    }
                })

        }
    }

    private fun getProfile() {

        // The entry whose id equals the stored id becomes the shared ortu, which turns on the
        // profile clicks guarded on ortu.id.
        Utils.getOrtuList { ortuList ->

            ortu = ortuList.find { c -> c.id == Constant.getId(this@OrtuActivity).toString() }!!

            binding.textViewNama?.text = ortu.kepalaKeluarga
            // The email line shows the record's id.
            binding.textViewEmail?.text = ortu.id

            Utils.imageAlfabet(
                ortu.kepalaKeluarga.toString(),
                binding.image
            )

        }

    }

    private fun getDataSiswa() {

        Utils.getNameSiswa { namaList ->

            siswaList =
                namaList.filter { c -> c.noKK == Constant.getId(this@OrtuActivity).toString() } as ArrayList<SiswaModel>

            val listAdapter = SiswaAdapter(siswaList, false, true)
            binding.recyclerView.adapter = listAdapter

            // The position indexes the same siswaList that was handed to the adapter, so a click
            // resolves to the student shown in that row.
            listAdapter.setOnItemClickListener { _, _, position ->

                dialogBottomSheet(siswaList[position])

            }
        }


    }

    private fun dialogBottomSheet(siswaModel: SiswaModel) {

        // This local binding shadows the activity's binding and belongs to the sheet's own layout;
        // its listeners are attached after show is called.
        val binding = BottomSheetBinding.inflate(
            layoutInflater
        )

        val bottomSheetDialog = BottomSheetCustomViewGeneralFragment(binding.root, true, true) {}
        if (!bottomSheetDialog.isStateSaved) {
            bottomSheetDialog.show(
                supportFragmentManager,
                ""
            )
        }
        binding.buttonHistory?.setOnClickListener {
            val intent = Intent(this@OrtuActivity, HistoryActivity::class.java)
            // Both buttons pass the student's id as "idSiswa" and differ only in the target
            // activity.
            intent.putExtra("idSiswa", siswaModel.id)
            startActivity(intent)
        }

        binding.buttonMapel?.setOnClickListener {
            val intent = Intent(this@OrtuActivity, MapelActivity::class.java)
            intent.putExtra("idSiswa", siswaModel.id)
            startActivity(intent)

        }

    }

    // A second back press within two seconds sends the user to the home screen
    override fun onBackPressed() {
        // On a second press inside the window, a home intent is started instead of calling finish,
        // so this activity is left in place.
        if (doubleBackToExitPressedOnce) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            return
        }
        doubleBackToExitPressedOnce = true
        Utils.showToastInfo(this, "Tap Sekali Lagi Untuk Keluar")
        // The delayed reset bounds the window: presses at 0 s and 1.5 s go home, while presses at
        // 0 s and 2.5 s each only show the toast.
        Handler().postDelayed(
            { doubleBackToExitPressedOnce = false },
            2000
        )
    }

}
