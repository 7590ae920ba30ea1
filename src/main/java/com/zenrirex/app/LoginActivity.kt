/*
 * Signs a user in against Realtime Database records and opens the home screen for that user's
 * role. A click validates both fields, then performLogin routes usernames that start with G- to
 * loginGuru and all others to loginSiswa. A failed student match falls through to loginOrtu, so
 * one field serves both students and parents. Each successful path stores an id and a role code
 * through Constant before starting the next activity and finishing this one, and every path that
 * ends an attempt hides the progress bar shown at the click.
 */
package com.zenrirex.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.databinding.ActivityLoginBinding
import com.zenrirex.app.guru.GuruActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.ortu.OrtuActivity
import com.zenrirex.app.siswa.MainActivity

class LoginActivity : AppCompatActivity() {
    lateinit var binding: ActivityLoginBinding
    private lateinit var database: DatabaseReference
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable, and
     * onBackPressed exits only while it is true.
     */
    private var doubleBackToExitPressedOnce = false
    val TAG = "LoginActivityTAG"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inisialisasi Firebase Reference
        database = Firebase.database.reference
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initOnClick()
    }

    private fun initOnClick() {
        binding.buttonLogin.setOnClickListener {
            // Both values are trimmed, so leading or trailing spaces typed around a NISN or
            // password are ignored in every lookup.
            val username = binding.textInputUsername.editText?.text.toString().trim()
            val password = binding.textInputPassword.editText?.text.toString().trim()

            // A blank field marks its input with an error and returns before the progress bar is
            // shown, so no query runs.
            if (username.isBlank()) {
                binding.textInputUsername.error = "Username tidak boleh kosong"
                return@setOnClickListener
            }
            if (password.isBlank()) {
                binding.textInputPassword.error = "Password tidak boleh kosong"
                return@setOnClickListener
            }

            // Tampilkan loading
            binding.progressBar.visibility = View.VISIBLE
            performLogin(username, password)
        }
    }

    private fun performLogin(username: String, password: String) {
        // LOGIC SELEKSI USER:
        // Jika Guru Username-nya diawali "G-"
        // Jika Siswa Username-nya NISN biasa (Tanpa awalan G-)
        if (username.startsWith("G-")) {
            loginGuru(username, password)
        } else {
            // Login Siswa pakai NISN dan Tanggal Lahir
            loginSiswa(username, password)
        }
    }

    // LOGIN UNTUK SISWA (Pakai NISN dan TglLahir)
    private fun loginSiswa(username: String, password: String) {
        // Queries the siswa children whose nisn equals the typed username, and the query may
        // return several children, each checked in turn.
        database.child("siswa").orderByChild("nisn").equalTo(username)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    var isAuthenticated = false
                    if (snapshot.exists()) {
                        for (child in snapshot.children) {
                            // The password is compared with the string form of tanggalLahir, so it
                            // must be typed exactly as that value is stored.
                            if (child.child("tanggalLahir").value.toString() == password) {
                                isAuthenticated = true
                                // Simpan ID Siswa
                                Constant.setId(child.key?.toLong() ?: 0, this@LoginActivity)
                                Constant.setNisn(this@LoginActivity, username) // Simpan Nisn
                                Constant.setRole(2, this@LoginActivity) // Role Siswa
                                // The first child whose date matches wins, and later children with
                                // the same nisn are not checked.
                                break
                            }
                        }
                    }

                    if (isAuthenticated) {
                        binding.progressBar.visibility = View.GONE
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    } else {
                        // No student matched, so the same credentials are tried as a parent, and
                        // the progress bar stays visible until loginOrtu ends.
                        loginOrtu(username,password)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    binding.progressBar.visibility = View.GONE
                    Utils.showAutoDismissDialog(this@LoginActivity, SweetAlertDialog.ERROR_TYPE, "Error", "Database Error: ${error.message}")
                }
            })
    }

    /**
     * Reads orangtua directly by key instead of querying a field, so the username itself must be
     * the node key, and nik is checked as the password.
     */
    fun loginOrtu(username: String, password: String) {
        // Orang Tua login pakai username sebagai ID di database & NIK sebagai Password
        // A key can't hold '.', '#', '$', '[' or ']', so such a username matches no parent.
        if (username.any { it in ".#$[]" }) {
            binding.progressBar.visibility = View.GONE
            Utils.showAutoDismissDialog(this, SweetAlertDialog.ERROR_TYPE, "Login Gagal", "Username atau Password salah")
            return
        }
        database.child("orangtua").child(username)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists() && snapshot.child("nik").value.toString() == password) {
                        // The stored id comes from the username and not from a database value, so
                        // a parent key such as 5001 yields id 5001.
                        val ortuId = username.toLong()

                        Constant.setId(ortuId, this@LoginActivity)

                        // Unlike the student path, no NISN is saved here, and only the id and role
                        // code 3 are written.
                        Constant.setRole(3, this@LoginActivity)
                        binding.progressBar.visibility = View.GONE
                        startActivity(Intent(this@LoginActivity, OrtuActivity::class.java))
                        finish()
                    } else {
                        binding.progressBar.visibility = View.GONE
                        Utils.showAutoDismissDialog(this@LoginActivity, SweetAlertDialog.ERROR_TYPE, "Login Gagal", "Username atau Password salah")
                    }
                }
                override fun onCancelled(error: DatabaseError) {
                    binding.progressBar.visibility = View.GONE
                    Utils.showAutoDismissDialog(this@LoginActivity, SweetAlertDialog.ERROR_TYPE, "Error", "Database Error: ${error.message}")
                }
            })
    }

    // LOGIN UNTUK GURU (Pakai Username "G-..." dan Password)
    private fun loginGuru(username: String, password: String) {
        // Follows the same pattern as loginSiswa but on guru, matching username and comparing
        // against the password field. A miss here ends the attempt instead of trying another role.
        database.child("guru").orderByChild("username").equalTo(username)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    var isAuthenticated = false
                    if (snapshot.exists()) {
                        for (child in snapshot.children) {
                            if (child.child("password").value.toString() == password) {
                                isAuthenticated = true
                                // Role code 1 is stored with the teacher's key as the id, and as
                                // in loginSiswa a null key gives 0.
                                Constant.setId(child.key?.toLong() ?: 0, this@LoginActivity)
                                Constant.setRole(1, this@LoginActivity) // Role Guru
                                break
                            }
                        }
                    }

                    if (isAuthenticated) {
                        binding.progressBar.visibility = View.GONE
                        startActivity(Intent(this@LoginActivity, GuruActivity::class.java))
                        finish()
                    } else {
                        binding.progressBar.visibility = View.GONE
                        Utils.showAutoDismissDialog(this@LoginActivity, SweetAlertDialog.ERROR_TYPE, "Login Gagal", "Username atau Password salah")
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    binding.progressBar.visibility = View.GONE
                    Utils.showAutoDismissDialog(this@LoginActivity, SweetAlertDialog.ERROR_TYPE, "Error", "Database Error: ${error.message}")
                }
            })
    }

    override fun onBackPressed() {
        // This is a second press within the 2000 ms window, so the default back handling runs and
        // closes this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        this.doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Tap sekali lagi untuk keluar", Toast.LENGTH_SHORT).show()
        // Resets the flag after 2000 ms, so a second press at 1500 ms exits, while one at 2500 ms
        // only shows the toast again.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
}
