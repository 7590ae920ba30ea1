/*
 * Binds report-card rows that can carry two values each for score, grade and rank, typically one
 * per term. Each field shows both values as "a / b" when both are present, one value when only one
 * is present, and "-" when neither is.
 */
package com.zenrirex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemRaportBinding
import com.zenrirex.app.model.RaportModel

class RaportAdapter(
    data: MutableList<RaportModel> = mutableListOf()
) : BaseQuickAdapter<RaportModel, BaseViewHolder>(R.layout.item_raport, data) {

    override fun convert(holder: BaseViewHolder, item: RaportModel) {
        val b = ItemRaportBinding.bind(holder.itemView)

        // Rows without a subject name show the generic "Mata Pelajaran" label.
        b.textViewMapel.text = item.mapel ?: "Mata Pelajaran"

        val n1 = item.nilai1
        val n2 = item.nilai2
        // Zero counts as missing, just like null. Scores 80 and 90 show "80 / 90", 85 and 0 show
        // "85", and 0 and null show "-".
        b.textViewNilai.text = when {
            n1 != null && n2 != null && n1 != 0 && n2 != 0 -> "$n1 / $n2"
            n1 != null && n1 != 0 -> n1.toString()
            n2 != null && n2 != 0 -> n2.toString()
            else -> "-"
        }

        val p1 = item.predikat1
        val p2 = item.predikat2
        // Empty strings count as missing here, so A and an empty string show just "A".
        b.textViewPredikat.text = when {
            !p1.isNullOrEmpty() && !p2.isNullOrEmpty() -> "$p1 / $p2"
            !p1.isNullOrEmpty() -> p1
            !p2.isNullOrEmpty() -> p2
            else -> "-"
        }

        val r1 = item.peringkat1
        val r2 = item.peringkat2
        // Ranks follow the same zero-as-missing rule as scores, so 3 and 0 show "3".
        b.textViewPeringkat.text = when {
            r1 != null && r2 != null && r1 != 0 && r2 != 0 -> "$r1 / $r2"
            r1 != null && r1 != 0 -> r1.toString()
            r2 != null && r2 != 0 -> r2.toString()
            else -> "-"
        }
    }
}
