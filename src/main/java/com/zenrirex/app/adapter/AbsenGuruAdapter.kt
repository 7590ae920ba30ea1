/*
 * Binds each teacher attendance record to the same item_absen row layout, showing date and time
 * from item.time and a status badge picked by the numeric type. The name and late labels are
 * hidden on every bind. Unlike AbsenAdapter, type 1 is always "Masuk" with no late check, and
 * codes 5 and 6 mean "Tugas Luar" and "Jam Kosong".
 */
package com.zenrirex.app.adapter

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemAbsenBinding
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenModelGuru

class AbsenGuruAdapter(data: MutableList<AbsenModelGuru> = mutableListOf()) :
    BaseQuickAdapter<AbsenModelGuru, BaseViewHolder>(R.layout.item_absen, data) {
    override fun convert(holder: BaseViewHolder, item: AbsenModelGuru) {
        val binding = ItemAbsenBinding.bind(holder.itemView)
        // item.time must be non-null, or the !! throws a NullPointerException.
        binding.textViewTanggal.text = Utils.convertToyyyMMdd(item.time!!)
        binding.textViewTime.text = Utils.convertToTime(item.time!!)
        binding.textViewNama.isVisible = false
        binding.textViewTerlambat.isVisible = false
        // A null type or any code outside 1–6 falls to the "Tidak Diketahui" badge.
        when (item.type) {
            1 -> {
                setStatusStyle(binding, "Masuk", R.color.badge_success, R.color.badge_success_light)
            }

            2 -> setStatusStyle(binding, "Pulang", R.color.badge_primary, R.color.badge_primary_light)
            3 -> setStatusStyle(binding, "Sakit", R.color.badge_warning, R.color.badge_warning_light)
            4 -> setStatusStyle(binding, "Izin", R.color.badge_info, R.color.badge_info_light)
            5 -> setStatusStyle(binding, "Tugas Luar", R.color.badge_secondary, R.color.badge_secondary_light)
            6 -> setStatusStyle(binding, "Jam Kosong", R.color.badge_dark, R.color.badge_dark_light)
            else -> setStatusStyle(binding, "Tidak Diketahui", R.color.badge_secondary, R.color.badge_secondary_light)
        }
    }

    /**
     * Sets the badge text, then resolves colorRes for the text color and bgColorRes for the
     * background tint.
     */
    private fun setStatusStyle(binding: ItemAbsenBinding, text: String, colorRes: Int, bgColorRes: Int) {
        binding.textViewMapel.text = text
        binding.textViewMapel.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.textViewMapel.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, bgColorRes)
        )
    }

    /**
     * Counts only the items in data.
     */
    override fun getItemCount(): Int = data.size
}
