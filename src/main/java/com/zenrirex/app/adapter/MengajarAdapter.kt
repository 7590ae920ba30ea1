/*
 * Binds teaching-assignment rows into a card list, filling in the subject, class, day and time
 * slot, and opens a different screen on tap depending on the stored role. When an item has no
 * class name, convert starts a single Firebase Realtime Database read. Its callback writes the
 * name back onto the item and restyles the row only if the row still shows that item. The grade
 * prefix of the class name picks the colours for the card, stroke, divider and time bubble. With
 * isLimit true the list is capped at five rows and the day bubble is hidden, while the search
 * filter rebuilds data only from listFull.
 */
package com.zenrirex.app.adapter

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemMengajarBinding
import com.zenrirex.app.guru.KelasActivity
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.siswa.MapelActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * isLimit switches between the dashboard layout and the full list. convert reads it with !!, so a
 * null value throws on bind.
 */
class MengajarAdapter(
    data: MutableList<MengajarModel> = mutableListOf(),
    var isLimit: Boolean? = false
) : BaseQuickAdapter<MengajarModel, BaseViewHolder>(R.layout.item_mengajar, data), Filterable {

    /**
     * The unfiltered source that the search filter reads. Nothing in this adapter fills it, so
     * whoever owns the adapter sets it alongside data.
     */
    var listFull: MutableList<MengajarModel> = mutableListOf()

    override fun convert(holder: BaseViewHolder, item: MengajarModel) {
        val binding = ItemMengajarBinding.bind(holder.itemView)
        // The item this row shows now; a class read answering for an earlier item leaves the row.
        binding.textViewKelas.tag = item

        // Mode Dashboard (isLimit = true):
        // - Sembunyikan bubble hari
        if (!isLimit!!) {
            // In full-list mode each card gets full width and a 10-pixel margin on every side.
            // Dashboard mode keeps the layout file's own params.
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val space = 10
            lp.setMargins(space, space, space, space)
            binding.rootCard.layoutParams = lp

            binding.textViewHari.visibility = View.VISIBLE
            // Only the first schedule entry's day is shown, even when a later entry matches today.
            if (!item.jadwal.isNullOrEmpty()) {
                binding.textViewHari.text = item.jadwal!![0].hari
            }
        } else {
            binding.textViewHari.visibility = View.GONE
        }

        binding.textViewMapel.text = item.mapel

        // ==============================================
        // SETUP KELAS & WARNA DINAMIS (KIRI & DASHED)
        // ==============================================
        if (item.namaKelas == null) {
            // A missing class name triggers a one-time read of kelas/<idKelas>. The result is
            // stored on the item, so later binds of the same item skip the read. Until then the
            // row shows no class.
            binding.textViewKelas.text = ""
            getClassName(item, binding)
        } else {
            binding.textViewKelas.text = item.namaKelas
            setGradeStyle(binding, item.namaKelas ?: "")
        }

        // --- THEME AWARE JAM/JADWAL ---

        // Dapatkan Hari Sekarang
        val sdf = SimpleDateFormat("EEEE", Locale("id", "ID"))
        // Formats today's weekday in Indonesian, such as Senin, so it can be matched against each
        // schedule's hari while ignoring case.
        val currentDayName = sdf.format(Date())

        // Cari jadwal hari ini
        val jadwalToday = item.jadwal?.find {
            it.hari?.equals(currentDayName, ignoreCase = true) == true
        }

        // The time shown is today's entry if there is one, otherwise the first entry, otherwise
        // the bubble is hidden. With jamMulai 07:00 and jamSelesai 08:30 the text is "07:00 -
        // 08:30"; with an empty jamSelesai it is just "07:00".
        if (jadwalToday != null) {
            binding.jamContainer.visibility = View.VISIBLE
            val timeText = if (jadwalToday.jamSelesai.isNullOrEmpty().not()) {
                "${jadwalToday.jamMulai} - ${jadwalToday.jamSelesai}"
            } else {
                jadwalToday.jamMulai
            }
            binding.textViewJam.text = timeText
        } else if (!item.jadwal.isNullOrEmpty()) {
            // Fallback ke jadwal pertama jika hari ini tidak ada
            val firstSchedule = item.jadwal!![0]
            binding.jamContainer.visibility = View.VISIBLE
            val timeText = if (firstSchedule.jamSelesai.isNullOrEmpty().not()) {
                "${firstSchedule.jamMulai} - ${firstSchedule.jamSelesai}"
            } else {
                firstSchedule.jamMulai
            }
            binding.textViewJam.text = timeText
        } else {
            binding.jamContainer.visibility = View.GONE
        }

        // Role 2 opens MapelActivity with only the assignment id and subject name. Every other
        // role gets the whole item, serialised by Gson under the json extra, including any class
        // name cached by the database read.
        binding.root.setOnClickListener {
            val role = Constant.getRole(context)
            if (role == 2) {
                val intent = Intent(context, MapelActivity::class.java)
                intent.putExtra("idMengajar", item.idMengajar)
                intent.putExtra("mapelName", item.mapel)
                context.startActivity(intent)
            } else {
                val packageJson = Gson().toJson(item)
                val intent = Intent(context, KelasActivity::class.java)
                intent.putExtra("json", packageJson)
                context.startActivity(intent)
            }
        }
    }

    internal fun setGradeStyle(binding: ItemMengajarBinding, className: String) {
        val isXII = className.startsWith("XII", ignoreCase = true)
        val isXI = className.startsWith("XI", ignoreCase = true)
        // Cek X harus setelah XII/XI
        val isX = className.startsWith("X", ignoreCase = true)

        // The prefix checks overlap, because a name starting with XII also starts with XI and X,
        // so the when order makes the longest prefix win. XII IPA 1 takes the XII colours, XI
        // takes the XI colours, and names like VII or an empty string fall through to the primary
        // colours.
        val (bgRes, textRes) = when {
            isXII -> Pair(R.color.grade_xii_bg, R.color.grade_xii_text)
            isXI -> Pair(R.color.grade_xi_bg, R.color.grade_xi_text)
            isX -> Pair(R.color.grade_x_bg, R.color.grade_x_text)
            else -> Pair(R.color.primary_light, R.color.primary_dark)
        }

        val bgColor = ContextCompat.getColor(context, bgRes)
        val textColor = ContextCompat.getColor(context, textRes)

        // Update Background & Border Card
        binding.rootCard.setCardBackgroundColor(bgColor)
        binding.rootCard.strokeColor = textColor

        // Update Teks Nama Kelas
        binding.textViewKelas.setTextColor(textColor)

        // Update Garis Pembatas Dashed
        binding.dividerGrade.backgroundTintList = ColorStateList.valueOf(textColor)

        // --- THEME UPDATE ---
        // Update Background Jam
        // Menggunakan textColor dengan alpha 0.1 untuk background bubble jam
        val lightBgColor = adjustAlpha(textColor, 0.1f)
        // The time bubble uses the text colour at a tenth of its alpha, so an opaque colour ends
        // up at alpha 26 through adjustAlpha.
        binding.jamContainer.backgroundTintList = ColorStateList.valueOf(lightBgColor)

        // Update Warna Teks Hari
        binding.textViewHari.setTextColor(textColor)

    }

    // Fungsi kecil untuk buat warna transparan tanpa library tambahan
    private fun adjustAlpha(color: Int, factor: Float): Int {
        // Scales only the alpha channel and keeps RGB as is; 255 times 0.1f is 25.5, which
        // Math.round turns into 26.
        val alpha = Math.round(Color.alpha(color) * factor)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    private fun getClassName(item: MengajarModel, binding: ItemMengajarBinding) {
        val database = Firebase.database
        val myRef = database.reference
        // A single-value listener does one read with no live updates. If the namaKelas child is
        // absent, an empty string is stored, which stops further reads for that item and gives it
        // the default colours. A cancelled read leaves namaKelas null, so the next bind tries
        // again.
        myRef.child("kelas").child(item.idKelas.toString())
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val namaKelas = dataSnapshot.child("namaKelas").value?.toString() ?: ""
                    item.namaKelas = namaKelas
                    // The name is saved before the row check, so a read whose row was recycled
                    // still fills the cache for the item's next bind.
                    if (binding.textViewKelas.tag !== item) return
                    binding.textViewKelas.text = item.namaKelas
                    setGradeStyle(binding, item.namaKelas ?: "")
                }
                override fun onCancelled(error: DatabaseError) { /* no-op */ }
            })
    }

    /**
     * Dashboard mode shows at most five rows: with 8 items the count is 5, and with 3 it is 3.
     * data itself still holds every item.
     */
    override fun getItemCount(): Int {
        return if (isLimit == true) {
            if (data.size > 5) 5 else data.size
        } else {
            data.size
        }
    }

    /**
     * Matches the query as a case-insensitive substring of mapel. Items with a null mapel never
     * match. Non-empty queries search listFull.
     */
    private val searchFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList = mutableListOf<MengajarModel>()
            if (constraint.isEmpty()) {
                filteredList.addAll(listFull)
            } else {
                // Lowercases the query with the default locale and trims characters up to and
                // including space from both ends. A query of only spaces is not empty, so it trims
                // to an empty pattern and then matches every item with a non-null mapel.
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (item in listFull) {
                    val mapel = item.mapel
                    if (mapel?.lowercase(Locale.getDefault())?.contains(filterPattern) == true) {
                        filteredList.add(item)
                    }
                }
            }
            return FilterResults().apply { values = filteredList }
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Replaces the adapter's data in place with the results and redraws every row. In
            // dashboard mode getItemCount still caps the visible rows at five.
            data.clear()
            data.addAll(results.values as Collection<MengajarModel>)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = searchFilter
}
