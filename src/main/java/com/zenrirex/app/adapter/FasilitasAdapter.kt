/*
 * Shows facility records from SarprasModel in item_fasilitas rows, with BaseQuickAdapter calling
 * convert for each bound row.
 */
package com.zenrirex.app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.model.SarprasModel

class FasilitasAdapter : BaseQuickAdapter<SarprasModel, BaseViewHolder>(R.layout.item_fasilitas) {

    override fun convert(helper: BaseViewHolder, item: SarprasModel) {

        // Set data
        helper.setText(R.id.tv_nama_fasilitas, item.namaSarpras ?: item.namaBarang)
        // A null lokasi shows "-".
        helper.setText(R.id.tv_lokasi_fasilitas, item.lokasi ?: "-")
        // Quantity and unit are joined by a space, so a null jumlah shows "0" and a null satuan
        // leaves a trailing space.
        helper.setText(R.id.tv_jumlah_fasilitas, "${item.jumlah ?: "0"} ${item.satuan ?: ""}")

        // Condition badge: gray when damaged, teal otherwise
        val tvKondisi = helper.getView<TextView>(R.id.tv_kondisi_badge)
        // A null kondisi is labelled "Baik" and takes the teal branch below.
        tvKondisi.text = item.kondisi ?: "Baik"
        
        // The match ignores case and accepts the word anywhere in the text, and both branches set
        // background and colour so a recycled view never keeps the other style.
        if (item.kondisi?.contains("Rusak", ignoreCase = true) == true) {
             tvKondisi.setBackgroundResource(R.drawable.badge_gray)
             tvKondisi.setTextColor(context.getColor(R.color.colorDefaultText))
        } else {
             tvKondisi.setBackgroundResource(R.drawable.badge_teal)
             tvKondisi.setTextColor(context.getColor(R.color.teal_700))
        }

        // Load image
        Glide.with(context)
            .load(item.fotoSarpras)
            .placeholder(R.color.gray_100)
            .into(helper.getView<ImageView>(R.id.iv_foto_fasilitas))
    }
}
