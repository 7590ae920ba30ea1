/*
 * Shows the school's vision and mission text, read from profil_sekolah in Firebase Realtime
 * Database, inside a WebView. A value listener stays attached while the activity lives, and each
 * update wraps the stored text in a styled HTML page and reloads the view. The listener reference
 * is kept so onDestroy can detach it from the same path.
 */
package com.zenrirex.app

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.databinding.ActivityVisiMisiBinding

class VisiMisiActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVisiMisiBinding
    // The live listener on profil_sekolah, removed at onDestroy.
    private var listener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisiMisiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Konfigurasi WebView
        binding.webViewContent.apply {
            // Setting a plain WebViewClient makes link navigation load inside this WebView instead
            // of handing the URL to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
        }

        // This listener stays attached until onDestroy, so every change under profil_sekolah
        // re-renders the page.
        listener = Firebase.database.reference.child("profil_sekolah").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Mencari field visi_misi atau visi-misi
                val rawContent = snapshot.child("visi_misi").value ?: snapshot.child("visi-misi").value
                // Any stored type is shown through toString. When both keys are absent, a fixed
                // placeholder message is shown instead.
                val content = rawContent?.toString() ?: "Data Visi & Misi belum tersedia"

                // The content goes into the body as raw markup, so HTML tags stored in the
                // database render, and the CSS styles its images, headings and lists.
                val htmlData = """
                    <html>
                    <head>
                        <style>
                            body { font-family: sans-serif; color: #475569; line-height: 1.6; padding: 0; margin: 0; }
                            img { max-width: 100%; height: auto; border-radius: 8px; margin: 10px 0; }
                            h2 { color: #0288D1; border-bottom: 2px solid #03A9F4; padding-bottom: 5px; }
                            ol, ul { padding-left: 20px; }
                            li { margin-bottom: 8px; }
                        </style>
                    </head>
                    <body>
                        $content
                    </body>
                    </html>
                """.trimIndent()

                // A null base URL with an explicit encoding renders the string directly. Each data
                // change replaces the whole page.
                binding.webViewContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
            }

            override fun onCancelled(error: DatabaseError) {
                binding.webViewContent.loadData("<html><body><p style='color:red;'>Gagal memuat data.</p></body></html>", "text/html", "UTF-8")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A listener added with addValueEventListener keeps firing until it is removed. Removing
        // it here stops callbacks that would otherwise write to the WebView of a destroyed
        // activity.
        listener?.let { Firebase.database.reference.child("profil_sekolah").removeEventListener(it) }
    }
}
