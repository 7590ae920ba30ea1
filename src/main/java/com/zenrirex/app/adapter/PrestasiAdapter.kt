/*
 * Binds achievement records into list rows, filling in the competition name, rank, year, level,
 * type and participants, and loading the achievement photo with Glide.
 */
package com.zenrirex.app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.model.PrestasiModel

class PrestasiAdapter : BaseQuickAdapter<PrestasiModel, BaseViewHolder>(R.layout.item_prestasi) {
    override fun convert(holder: BaseViewHolder, item: PrestasiModel) {
        holder.setText(R.id.tv_nama_lomba, item.nama_lomba)
        // The rank is shown with a leading space.
        holder.setText(R.id.tv_juara, " ${item.juara_peringkat}")
        holder.setText(R.id.tv_tahun, item.tahun)
        holder.setText(R.id.tv_tingkat, "Tingkat ${item.tingkat}")
        holder.setText(R.id.tv_jenis_prestasi, item.jenis_prestasi)
        // Team members are joined with commas; a null list shows "-", and an empty list shows an
        // empty line.
        val pesertaText = item.nama_siswa_tim?.joinToString(", ") ?: "-"
        holder.setText(R.id.tv_peserta, pesertaText)
        // Glide fills the image from foto_prestasi, showing a gray placeholder while the photo
        // loads.
        Glide.with(context).load(item.foto_prestasi).placeholder(R.color.gray_100).into(holder.getView<ImageView>(R.id.iv_foto_prestasi))
    }
}
