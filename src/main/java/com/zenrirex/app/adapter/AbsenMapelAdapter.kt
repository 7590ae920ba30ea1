/*
 * Binds each AbsenMengajar record to an editable row that shows a 1-based number, the student's
 * name and a status dropdown. Names come from siswas, which starts empty and is replaced when the
 * Utils.getNameSiswa callback answers. A null status is set to "Masuk" on bind, and a dropdown
 * choice writes the new text back into the item, so the data list carries the chosen statuses.
 * updateStatusColor maps each status string to the input box's text, stroke and background colors.
 */
package com.zenrirex.app.adapter

import android.content.res.ColorStateList
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemAbsenMapelBinding
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.AbsenMengajar
import com.zenrirex.app.model.SiswaModel

class AbsenMapelAdapter(data: MutableList<AbsenMengajar> = mutableListOf()) :
    BaseQuickAdapter<AbsenMengajar, BaseViewHolder>(R.layout.item_absen_mapel, data) {

    /**
     * Tag for the Log.d call that reports how many students were loaded.
     */
    val TAG = "AbsenMapelAdapterTAG"
    /**
     * Replaced as a whole by the loaded list, never appended to.
     */
    var siswas = arrayListOf<SiswaModel>()

    init {
        // Fills siswas with the result of getNameSiswa; rows look names up in it by id, so rows
        // bound before it answers are bound again.
        Utils.getNameSiswa { result: ArrayList<SiswaModel> ->
            siswas = result
            notifyDataSetChanged()
            Log.d(
                TAG,
                siswas.size.toString() + ": "
            )
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: AbsenMengajar
    ) {
        val binding = ItemAbsenMapelBinding.bind(holder.itemView)
        // Linear search by id on every bind; with no match, including before the list loads, the
        // row shows "Siswa".
        val siswa = siswas.firstOrNull { it.id == item.idSiswa }

        // The number is position plus one, so the first row shows 1.
        binding.tvNomor.text = (holder.adapterPosition + 1).toString()
        binding.tvNomor.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.badge_secondary)
        )
        
        binding.tvNamaSiswa.text = siswa?.nama ?: "Siswa"

        // The default is written into the item itself, so only items that have been bound lose
        // their null status.
        if (item.status == null) {
            item.status = "Masuk"
        }
        
        // Throws ClassCastException if the layout's edit text is not an AutoCompleteTextView.
        val view = binding.textInputName.editText as AutoCompleteTextView // Cast to dropdown

        view.setText(item.status, false) // Set text initial
        // These strings must match updateStatusColor exactly; this list spells permission "Ijin",
        // not "Izin".
        view.setAdapter(
            ArrayAdapter(
                context,
                android.R.layout.simple_dropdown_item_1line,
                listOf(
                    "Masuk",
                    "Sakit",
                    "Ijin",
                    "Dispensasi",
                    "Tanpa Keterangan"
                )
            )
        )
        
        updateStatusColor(binding, item.status)

        // A view keeps one item-click listener, so each bind replaces the previous one and edits
        // go to the item bound now.
        view.setOnItemClickListener { _, _, _, _ ->
            item.status = view.text.toString()
            updateStatusColor(binding, item.status)
        }
    }

    private fun updateStatusColor(binding: ItemAbsenMapelBinding, status: String?) {
        // Matching is exact; any other string gets the default text color and a transparent box
        // background.
        val colorRes = when (status) {
            "Masuk" -> R.color.badge_success
            "Sakit" -> R.color.badge_warning
            "Ijin" -> R.color.badge_primary
            "Dispensasi" -> R.color.nilai_orange
            "Tanpa Keterangan" -> R.color.badge_danger
            else -> R.color.colorDefaultText
        }
        
        val bgColorRes = when (status) {
            "Masuk" -> R.color.badge_success_light
            "Sakit" -> R.color.badge_warning_light
            "Ijin" -> R.color.badge_primary_light
            "Dispensasi" -> R.color.nilai_orange_light
            "Tanpa Keterangan" -> R.color.badge_danger_light
            else -> android.R.color.transparent
        }

        val color = ContextCompat.getColor(context, colorRes)
        val bgColor = ContextCompat.getColor(context, bgColorRes)
        
        binding.textInputName.setBoxBackgroundColor(bgColor)
        
        // Each state gets the same color, so the stroke looks the same whether focused or not; the
        // empty array matches any state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        )
        val colors = intArrayOf(color, color, color)
        binding.textInputName.setBoxStrokeColorStateList(ColorStateList(states, colors))
        // When there is no edit text, the text color is not set.
        binding.textInputName.editText?.setTextColor(color)
    }

    override fun getItemCount(): Int = data.size
}
