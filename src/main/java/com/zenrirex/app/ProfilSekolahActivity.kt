/*
 * Shows one section of the school-profile node, chosen by the intent extras title, icon and field.
 * onCreate fills the toolbar and header, then keeps a value listener on the whole "profil_sekolah"
 * node. Each update renders either contact details with action buttons, when field is "kontak", or
 * a single child as an image or HTML text. Each render sets the visibility of the text, image and
 * contact views itself. The listener is detached from the same node in onDestroy.
 */
package com.zenrirex.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.databinding.ActivityProfilSekolahBinding

class ProfilSekolahActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProfilSekolahBinding
    // The live listener on profil_sekolah, removed at onDestroy.
    private var listener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfilSekolahBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each extra falls back to a default, so a launch without extras shows the "visi_misi"
        // section under the default title and icon.
        val pageTitle = intent.getStringExtra("title") ?: "Profil Sekolah"
        val iconRes = intent.getIntExtra("icon", R.drawable.icon_visi_misi)
        val dbField = intent.getStringExtra("field") ?: "visi_misi"

        // Setup Toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = pageTitle
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Set Header di dalam layout konten
        binding.layoutContent.tvTitlePage.text = pageTitle
        binding.layoutContent.ivIconPage.setImageResource(iconRes)

        // Load Data Firebase
        val database = Firebase.database.reference
        // The whole "profil_sekolah" node is read, and any change under it re-renders the chosen
        // mode until the screen is destroyed.
        listener = database.child("profil_sekolah").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // CEK: Apakah ini halaman KONTAK?
                if (dbField == "kontak") {
                    // Contact mode reads four sibling children (alamat, email, kontak, lokasi)
                    // from the same snapshot rather than the one named by field.
                    showKontakMode(snapshot)
                } else {
                    // Mode Umum
                    showDefaultMode(snapshot, dbField)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // On failure only the text view stays visible, whichever mode was chosen.
                binding.layoutContent.tvContentPage.text = "Gagal memuat data."
                binding.layoutContent.tvContentPage.visibility = View.VISIBLE
                binding.layoutContent.ivContentImage.visibility = View.GONE
                binding.layoutContent.layoutKontakInfo.visibility = View.GONE
            }
        })
    }

    // --- MODE KHUSUS KONTAK ---
    private fun showKontakMode(snapshot: DataSnapshot) {
        binding.layoutContent.tvContentPage.visibility = View.GONE
        binding.layoutContent.ivContentImage.visibility = View.GONE
        binding.layoutContent.layoutKontakInfo.visibility = View.VISIBLE // Munculkan Layout Kontak

        // Ambil Data dari Firebase
        val alamat = snapshot.child("alamat").value?.toString() ?: "-"
        val email = snapshot.child("email").value?.toString() ?: "-"
        val kontak = snapshot.child("kontak").value?.toString() ?: "-"
        // lokasi defaults to an empty string rather than "-", so openUrl ignores a missing
        // location instead of trying to open it.
        val lokasi = snapshot.child("lokasi").value?.toString() ?: ""

        // Isi TextView
        binding.layoutContent.tvAlamat.text = alamat
        binding.layoutContent.tvEmail.text = email
        binding.layoutContent.tvKontak.text = kontak

        // --- SETUP KLIK BUTTON ---

        // 1. Buka Lokasi
        binding.layoutContent.btnAlamat.setOnClickListener { openUrl(lokasi) }
        // Both the address and location buttons open the same lokasi link. Every update replaces
        // these listeners, so clicks use the latest values.
        binding.layoutContent.btnLokasi.setOnClickListener { openUrl(lokasi) }

        // 2. Kirim Email
        binding.layoutContent.btnEmail.setOnClickListener {
            // A missing email becomes "mailto:-"; the chooser still opens with that address.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:$email".toUri()
            }
            startActivity(Intent.createChooser(intent, "Kirim Email"))
        }

        // 3. Telepon
        binding.layoutContent.btnKontak.setOnClickListener {
            // Bersihkan nomor dari karakter selain angka (misal: 0812-1234 jadi 08121234)
            val cleanNumber = kontak.replace("[^0-9]".toRegex(), "")
            // A value with no digits, including the "-" placeholder, leaves the button doing
            // nothing.
            if (cleanNumber.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_DIAL, "tel:$cleanNumber".toUri())
                startActivity(intent)
            }
        }
    }

    // --- MODE DEFAULT ---
    private fun showDefaultMode(snapshot: DataSnapshot, dbField: String) {
        binding.layoutContent.layoutKontakInfo.visibility = View.GONE // Sembunyikan layout kontak

        // Cari data dengan berbagai variasi key
        val rawData = snapshot.child(dbField).value
            ?: snapshot.child(dbField.replace("_", "-")).value
            ?: snapshot.child(dbField.replace("-", "_")).value
            ?: ""

        // The child is tried as named, then with underscores turned to hyphens, then with hyphens
        // turned to underscores. For "visi_misi" that tries visi_misi, visi-misi and visi_misi
        // again. Any non-null value, a number or map included, is turned into text here.
        val content = rawData.toString()

        // Only a missing child or an empty string reaches this branch; the contact layout is
        // already hidden above.
        if (content.isEmpty()) {
            binding.layoutContent.tvContentPage.text = "Data belum tersedia"
            binding.layoutContent.tvContentPage.visibility = View.VISIBLE
            binding.layoutContent.ivContentImage.visibility = View.GONE
            return
        }

        // Deteksi Gambar (URL)
        val isUrl = content.startsWith("http")
        // An image needs both checks: the text must start with http, and it must either contain
        // .jpg, .png or .jpeg anywhere or belong to the "struktur" field. For example, an http
        // page link stored under struktur is loaded as an image, while the same link under another
        // field is shown as text.
        val isImage = content.contains(".jpg") || content.contains(".png") || content.contains(".jpeg") || dbField == "struktur"

        if (isUrl && isImage) {
            // Tampilkan Gambar
            binding.layoutContent.tvContentPage.visibility = View.GONE
            binding.layoutContent.ivContentImage.visibility = View.VISIBLE

            // Glide ties the load to this activity and shows the gray placeholder until the
            // picture arrives.
            Glide.with(this).load(content)
                .placeholder(R.color.gray_100)
                .into(binding.layoutContent.ivContentImage)
        } else {
            // Tampilkan Teks
            binding.layoutContent.tvContentPage.visibility = View.VISIBLE
            binding.layoutContent.ivContentImage.visibility = View.GONE

            // Legacy mode turns stored HTML tags such as paragraphs and bold into styled text.
            val formattedText = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.layoutContent.tvContentPage.text = formattedText
        }
    }

    // Helper untuk membuka URL
    private fun openUrl(url: String) {
        // Only text starting with http is opened, so the empty lokasi default and any other scheme
        // do nothing.
        if (url.isNotEmpty() && url.startsWith("http")) {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener must be removed using the same "profil_sekolah" path and the same object it
        // was registered with.
        listener?.let { Firebase.database.reference.child("profil_sekolah").removeEventListener(it) }
    }
}
