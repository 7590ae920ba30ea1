/*
 * Binds each schedule entry to a row showing subject, day and start and end time, colours the day
 * label by weekday and opens MapelActivity when the row is tapped. The teacher's name and photo
 * come from the item when already known. Otherwise getGuruInfo reads the teacher's node from the
 * Realtime Database once and stores the result on the item. It then fills the row only if the
 * row's tag still points to that same item, the tag that convert sets on every bind.
 */
package com.zenrirex.app.adapter

import android.content.Intent
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemJadwalSiswaBinding
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.siswa.MapelActivity
import java.util.Locale

class JadwalSiswaAdapter(data: MutableList<FlattenedJadwal> = mutableListOf()) :
    BaseQuickAdapter<FlattenedJadwal, BaseViewHolder>(R.layout.item_jadwal_siswa, data) {

    override fun convert(holder: BaseViewHolder, item: FlattenedJadwal) {
        val binding = ItemJadwalSiswaBinding.bind(holder.itemView)
        // The item this row shows now; a teacher read answering for an earlier item leaves the row.
        binding.textViewGuru.tag = item

        binding.textViewMapel.text = item.mapel
        binding.textViewHari.text = item.hari
        binding.textViewJamMulai.text = item.jamMulai
        binding.textViewJamSelesai.text = item.jamSelesai

        // A null day becomes an empty string, which matches no weekday and so gets the primary
        // light and dark colours.
        setDayStyle(binding, item.hari ?: "")

        // Atur info guru
        if (item.namaGuru == null) {
            // The teacher is fetched only while namaGuru is null. The result is stored on the
            // item, so later binds of the same item skip the database read. Until then the row
            // shows no teacher.
            binding.textViewGuru.text = ""
            binding.imageGuru.setImageDrawable(null)
            getGuruInfo(item, binding)
        } else {
            binding.textViewGuru.text = item.namaGuru
            // Without a photo URL, Utils.imageAlfabet draws an image from the teacher's name.
            if (!item.fotoGuru.isNullOrEmpty()) {
                Utils.loadImage(context, item.fotoGuru!!, binding.imageGuru)
            } else {
                Utils.imageAlfabet(item.namaGuru!!, binding.imageGuru)
            }
        }

        // Handle klik item
        binding.root.setOnClickListener {
            // The listener is replaced on every bind, so a recycled row always opens the entry it
            // currently shows.
            val intent = Intent(context, MapelActivity::class.java).apply {
                putExtra("idMengajar", item.idMengajar)
                putExtra("mapelName", item.mapel)
            }
            context.startActivity(intent)
        }
    }

    private fun setDayStyle(binding: ItemJadwalSiswaBinding, hari: String) {
        // Lowercasing makes the match case-insensitive, so "Senin" and "SENIN" both pick the senin
        // colours.
        val (bgColor, textColor) = when (hari.lowercase(Locale("id", "ID"))) {
            "senin" -> R.color.day_senin_bg to R.color.day_senin_text
            "selasa" -> R.color.day_selasa_bg to R.color.day_selasa_text
            "rabu" -> R.color.day_rabu_bg to R.color.day_rabu_text
            "kamis" -> R.color.day_kamis_bg to R.color.day_kamis_text
            "jumat" -> R.color.day_jumat_bg to R.color.day_jumat_text
            "sabtu" -> R.color.day_sabtu_bg to R.color.day_sabtu_text
            "minggu" -> R.color.day_minggu_bg to R.color.day_minggu_text
            else -> R.color.primary_light to R.color.primary_dark
        }
        // Both values are colour resource ids and are resolved through ContextCompat before they
        // are applied.
        binding.textViewHari.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, bgColor))
        binding.textViewHari.setTextColor(ContextCompat.getColor(context, textColor))
    }

    private fun getGuruInfo(item: FlattenedJadwal, binding: ItemJadwalSiswaBinding) {
        // With no idGuru nothing is read and namaGuru stays null, so each bind of this item lands
        // here again and does nothing.
        item.idGuru?.let { idGuru ->
            val database = Firebase.database.reference
            // Reads the node once, with no lasting listener.
            database.child("guru").child(idGuru).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A missing name still gives a non-null namaGuru, so that item is never
                    // fetched again.
                    val namaGuru = snapshot.child("nama").value?.toString() ?: "Guru tidak dikenal"
                    val fotoGuru = snapshot.child("foto").value?.toString()

                    // The result is cached before the tag check, so a row that was recycled
                    // meanwhile still finds it on the item's next bind.
                    item.namaGuru = namaGuru
                    item.fotoGuru = fotoGuru
                    // Identity comparison: an equal but different item does not count as a match.
                    if (binding.textViewGuru.tag !== item) return

                    binding.textViewGuru.text = item.namaGuru
                    if (!fotoGuru.isNullOrEmpty()) {
                        Utils.loadImage(context, fotoGuru, binding.imageGuru)
                    } else {
                        Utils.imageAlfabet(namaGuru, binding.imageGuru)
                    }
                }
                // On failure namaGuru stays null, so the next bind of this item reads again.
                override fun onCancelled(error: DatabaseError) {}
            })
        }
    }
}
