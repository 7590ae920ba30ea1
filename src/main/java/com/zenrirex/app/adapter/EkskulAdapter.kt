/*
 * Binds each EkskulModel into the item_ekskul layout through BaseQuickAdapter, which calls convert
 * for every row of the list passed to the constructor. A missing category, supervisor or leader
 * name shows "-", and a null photo path is replaced before the image is loaded through
 * Utils.loadImage.
 */
package com.zenrirex.app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.EkskulModel

class EkskulAdapter(data: MutableList<EkskulModel>) : BaseQuickAdapter<EkskulModel, BaseViewHolder>(R.layout.item_ekskul, data) {
    override fun convert(holder: BaseViewHolder, item: EkskulModel) {
        holder.setText(R.id.tvKategori, item.kategori ?: "-")
        holder.setText(R.id.tvNama, item.nama)
        holder.setText(R.id.tvPembina, item.pembinaName ?: "-")
        holder.setText(R.id.tvKetua, item.ketuaName ?: "-")
        Utils.loadImage(context, item.foto ?: "", holder.getView<ImageView>(R.id.ivFoto))
    }
}
