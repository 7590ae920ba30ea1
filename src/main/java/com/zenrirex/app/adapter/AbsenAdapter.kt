/*
 * Binds each attendance record to an item_absen row, showing its date and time from item.time and
 * a colored status badge chosen by the numeric type. Type 1 splits into on-time or late by
 * comparing the record's time with the jam_batas_telat string resource. When Constant.getRole
 * returns 1, the row also shows the student's name, read once from the Firebase "siswa" node. All
 * badge rows go through setStatusStyle, which sets textViewMapel's text, text color and background
 * tint. The late label textViewTerlambat is hidden on every bind.
 */
package com.zenrirex.app.adapter

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemAbsenBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenModel
import java.time.LocalTime

class AbsenAdapter(data: MutableList<AbsenModel> = mutableListOf()) :
    BaseQuickAdapter<AbsenModel, BaseViewHolder>(R.layout.item_absen, data) {

    override fun convert(holder: BaseViewHolder, item: AbsenModel) {
        val binding = ItemAbsenBinding.bind(holder.itemView)

        // item.time must be non-null for both conversions, or the !! throws a
        // NullPointerException.
        binding.textViewTanggal.text = Utils.convertToyyyMMdd(item.time!!)
        binding.textViewTime.text = Utils.convertToTime(item.time!!)
        binding.textViewTerlambat.isVisible = false

        when (item.type) {
            1 -> {
                // Both strings must parse as ISO local times or LocalTime.parse throws
                // DateTimeParseException. isAfter is strict, so if the limit were 07:00, a 07:00
                // record shows "Masuk" and a 07:01 record shows "Masuk Terlambat".
                if (LocalTime.parse(Utils.convertToTime(item.time!!))
                        .isAfter(LocalTime.parse(context.getString(R.string.jam_batas_telat)))
                ) {
                    setStatusStyle(
                        binding,
                        "Masuk Terlambat",
                        R.color.badge_warning,
                        R.color.badge_warning_light
                    )
                } else {
                    setStatusStyle(binding, "Masuk", R.color.badge_success, R.color.badge_success_light)
                }
            }

            2 -> setStatusStyle(binding, "Pulang", R.color.badge_primary, R.color.badge_primary_light)
            3 -> setStatusStyle(binding, "Sakit", R.color.badge_warning, R.color.badge_warning_light)
            4 -> setStatusStyle(binding, "Izin", R.color.badge_info, R.color.badge_info_light)
            5 -> setStatusStyle(binding, "Dispensasi", R.color.badge_info, R.color.badge_info_light)
            6 -> setStatusStyle(
                binding,
                "Tanpa Keterangan",
                R.color.badge_danger,
                R.color.badge_danger_light
            )

            else -> setStatusStyle(
                binding,
                "Tidak Diketahui",
                R.color.badge_secondary,
                R.color.badge_secondary_light
            )
        }
        // Row views are recycled, so visibility is set in both branches; roles other than 1 hide
        // the name and make no database read.
        if (Constant.getRole(context) == 1) {
            binding.textViewNama.isVisible = true
            getName(binding, item)
        } else {
            binding.textViewNama.isVisible = false
        }
    }

    /**
     * Resolves both color resources against the adapter's context; colorRes tints the text and
     * bgColorRes becomes the badge's background tint.
     */
    private fun setStatusStyle(
        binding: ItemAbsenBinding,
        text: String,
        colorRes: Int,
        bgColorRes: Int
    ) {
        binding.textViewMapel.text = text
        binding.textViewMapel.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.textViewMapel.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, bgColorRes)
        )
    }

    /**
     * Reads siswa/<idSiswa> once per bind, so item.idSiswa must be non-null. A missing "nama"
     * child gives a null value, which toString renders as "null". The name stays empty until the
     * read answers, and an answer for an item the row no longer shows is dropped.
     */
    private fun getName(binding: ItemAbsenBinding, item: AbsenModel) {
        binding.textViewNama.text = ""
        // The tag marks which item the pending read belongs to; a later bind of this row
        // overwrites it.
        binding.textViewNama.tag = item
        val database = Firebase.database.reference.child("siswa")
        database.child(item.idSiswa!!).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The check compares by identity (===), so the reply is dropped even for an equal
                // but distinct item object placed in the row.
                if (binding.textViewNama.tag === item) binding.textViewNama.text = snapshot.child("nama").value.toString()
            }

            // A failed or denied read changes nothing, so the name stays blank.
            override fun onCancelled(error: DatabaseError) {
            }

        })
    }

    /**
     * Counts only the items in data.
     */
    override fun getItemCount(): Int = data.size
}
