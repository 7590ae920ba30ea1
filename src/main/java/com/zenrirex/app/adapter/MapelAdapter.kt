/*
 * Shows attendance records, each a pair of a timestamp and a status text, as rows with a formatted
 * date, the status and an icon chosen by status.
 */
package com.zenrirex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemMapelBinding
import com.zenrirex.app.helper.Utils
import java.util.Locale

class MapelAdapter(data: MutableList<Pair<Long,String>> = mutableListOf()): BaseQuickAdapter<Pair<Long, String>, BaseViewHolder>(
    R.layout.item_mapel, data) {
    override fun convert(holder: BaseViewHolder, item: Pair<Long, String>) {
        val bind = ItemMapelBinding.bind(holder.itemView)
        bind.textViewStatus.text = item.second
        bind.textViewTgl.text = Utils.convertToyyyMMdd(item.first)
        // The status is matched without regard to case, so "Sakit" gets the hospital icon. Any
        // status other than the three listed gets the close icon.
        bind.imageView.setImageResource(
            when(item.second.lowercase(Locale.ROOT)){
                "masuk" -> R.drawable.baseline_check_circle_outline_24
                "ijin" -> R.drawable.baseline_published_with_changes_24
                "sakit" -> R.drawable.baseline_local_hospital_24
                else -> R.drawable.baseline_close_24
            }
        )
    }

    // Hanya menghitung item data, tanpa header/footer
    override fun getItemCount(): Int {
        return data.size
    }

}
