/*
 * Lists attendance dates given as numeric strings, showing each through Utils.convertToyyyMMdd in
 * the item_mengajar layout with the subject text hidden. Tapping a row forwards its position to
 * the adapter's item-click listener; the remaining overrides only delegate to the base class.
 */
package com.zenrirex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemMengajarBinding
import com.zenrirex.app.helper.Utils

class TanggalAbsenAdapter(
    data: MutableList<String> = mutableListOf()
) : BaseQuickAdapter<String, BaseViewHolder>(
    layoutResId = R.layout.item_mengajar,
    data = data
) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val view = ItemMengajarBinding.bind(holder.itemView)
        view.textViewMapel.visibility = View.GONE
        // Each item must be a numeric string; toLong throws NumberFormatException on anything
        // else, which fails the bind.
        view.textViewKelas.text = Utils.convertToyyyMMdd(item.toLong())
        holder.itemView.setOnClickListener {
            setOnItemClick(view.root, getItemPosition(item))
        }
    }

    override fun setOnItemChildClick(v: View, position: Int) {
        super.setOnItemChildClick(v, position)
    }

    override fun getItemPosition(item: String?): Int {
        return super.getItemPosition(item)
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
    }
}
