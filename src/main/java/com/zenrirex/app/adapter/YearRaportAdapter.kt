/*
 * Shows one row per school year with both semester averages and a nested list of that year's
 * report cards. Each bind builds a fresh RaportAdapter over a copy of raportList and a new
 * LinearLayoutManager for the inner RecyclerView, so a recycled row never keeps the previous
 * year's adapter.
 */
package com.zenrirex.app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemRaportYearBinding

class YearRaportAdapter(
    data: MutableList<YearRaportData> = mutableListOf()
) : BaseQuickAdapter<YearRaportData, BaseViewHolder>(
    R.layout.item_raport_year, data
) {

    override fun convert(holder: BaseViewHolder, item: YearRaportData) {
        val binding = ItemRaportYearBinding.bind(holder.itemView)

        binding.textViewTahunAjaran.text = item.yearName

        // 🔹 Nilai rata-rata per semester
        val avg1 = item.averageSem1
        val avg2 = item.averageSem2
        // Averages are strings and are shown exactly as given, with no rounding or formatting
        // here.
        binding.textViewRataRata.text = "Rata-rata Sem 1: $avg1  |  Sem 2: $avg2"

        // 🔹 Adapter untuk semua raport di tahun tersebut
        val adapter = RaportAdapter(item.raportList.toMutableList())
        binding.recyclerViewRaportDetail.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewRaportDetail.adapter = adapter
    }
}
