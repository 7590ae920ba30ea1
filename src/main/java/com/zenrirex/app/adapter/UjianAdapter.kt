/*
 * Binds exam entries (UjianModel) to item_ujian rows, formatting the date with Indonesian month
 * names and tagging each exam with a status badge computed against the current device time. The
 * adapter owns its list and replaces it wholesale through setList. The status string from
 * getStatus both picks the badge colours in bind and is passed with the item to the onClick
 * callback, so the labels checked in bind must stay identical to those getStatus returns.
 */
package com.zenrirex.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemUjianBinding
import com.zenrirex.app.model.UjianModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UjianAdapter(
    private val onClick: (UjianModel, String) -> Unit
) : RecyclerView.Adapter<UjianAdapter.ViewHolder>() {

    private var list = mutableListOf<UjianModel>()

    /**
     * Copies the entries of newList into the adapter's own list, so later changes to the caller's
     * list are not shown until setList runs again; every row is then rebound.
     */
    fun setList(newList: List<UjianModel>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemUjianBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    inner class ViewHolder(private val binding: ItemUjianBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UjianModel) {
            binding.tvMapel.text = item.mapel?.uppercase()
            binding.tvJudulUjian.text = item.judulUjian
            // Times are shown as stored and suffixed with WIB; no time zone conversion happens
            // here.
            binding.tvWaktu.text = "${item.waktuMulai} - ${item.waktuSelesai} WIB"
            binding.tvKeterangan.text = item.keterangan ?: "-"
            binding.tvNamaKelas.text = item.namaKelas ?: "-"

            // Input is parsed with the default locale, while output uses Indonesian month names in
            // the dd MMMM yyyy pattern.
            val sdfInput = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sdfOutput = SimpleDateFormat("dd MMMM yyyy", Locale.forLanguageTag("id-ID"))
            try {
                // A null tanggal is parsed as an empty string, which throws and falls back to
                // showing the raw value; any other unparseable string is also shown as it is.
                val date = sdfInput.parse(item.tanggal ?: "")
                binding.tvTanggal.text = if (date != null) sdfOutput.format(date) else item.tanggal
            } catch (e: Exception) {
                binding.tvTanggal.text = item.tanggal
            }

            // Status is computed at bind time, so it only changes when the row is rebound, for
            // instance after setList.
            val status = getStatus(item)
            binding.tvStatusBadge.text = status

            when (status) {
                "BERLANGSUNG" -> {
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.badge_teal)
                    binding.tvStatusBadge.setTextColor(
                        ContextCompat.getColor(binding.root.context, R.color.teal_700)
                    )
                }

                "SELESAI" -> {
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.badge_gray)
                    binding.tvStatusBadge.setTextColor(Color.DKGRAY)
                }

                else -> {
                    binding.tvStatusBadge.setBackgroundResource(R.drawable.badge_blue)
                    binding.tvStatusBadge.setTextColor(
                        ContextCompat.getColor(binding.root.context, R.color.primary)
                    )
                }
            }

            // The click passes the status computed during this bind, not a freshly computed one.
            binding.root.setOnClickListener {
                onClick(item, status)
            }
        }

        private fun getStatus(item: UjianModel): String {
            val now = Calendar.getInstance()
            // Date and time are joined into one yyyy-MM-dd HH:mm string and read in the default
            // time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            // Any parse failure, such as a missing time, makes the exam count as upcoming.
            return try {
                val start = sdf.parse("${item.tanggal} ${item.waktuMulai}")
                val end = sdf.parse("${item.tanggal} ${item.waktuSelesai}")
                // For a start of 08:00 and an end of 09:30 on the current day, 09:00 gives
                // BERLANGSUNG, 10:00 gives SELESAI and 07:00 gives MENDATANG; at exactly 08:00 or
                // exactly 09:30 neither after nor before holds, so the result is MENDATANG.
                when {
                    start == null || end == null -> "MENDATANG"
                    now.time.after(end) -> "SELESAI"
                    now.time.after(start) && now.time.before(end) -> "BERLANGSUNG"
                    else -> "MENDATANG"
                }
            } catch (e: Exception) {
                "MENDATANG"
            }
        }
    }
}
