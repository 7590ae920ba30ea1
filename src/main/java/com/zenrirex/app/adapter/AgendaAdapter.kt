/*
 * Renders an agenda list in a RecyclerView where month headers and agenda rows share one list of
 * AgendaListItem. getItemViewType maps each entry's subtype to a view type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the holder back by that same subtype,
 * so the three must stay in step. ItemViewHolder parses the model's ISO date strings and formats
 * them with Indonesian locale patterns, then sets the status badge's text, background and colour.
 * DiffCallback lets ListAdapter work out changes when a new list is submitted, matching rows by
 * agenda id and headers by their label.
 */
package com.zenrirex.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemAgendaBinding
import com.zenrirex.app.databinding.ItemAgendaHeaderBinding
import com.zenrirex.app.model.AgendaModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class AgendaAdapter : ListAdapter<AgendaListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * The view type values only need to differ from each other.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * The when over the sealed class is exhaustive, so no else branch is needed and a new subtype
     * will not compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is AgendaListItem.Header -> TYPE_HEADER
            is AgendaListItem.Item -> TYPE_ITEM
        }
    }

    /**
     * Any view type other than TYPE_HEADER builds an agenda row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            val binding = ItemAgendaHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = ItemAgendaBinding.inflate(inflater, parent, false)
            ItemViewHolder(binding)
        }
    }

    /**
     * The casts depend on getItemViewType having picked the holder for this same position, and a
     * mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AgendaListItem.Header -> (holder as HeaderViewHolder).bind(item.monthYear)
            is AgendaListItem.Item -> (holder as ItemViewHolder).bind(item.agenda)
        }
    }

    class HeaderViewHolder(private val binding: ItemAgendaHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(monthYear: String) {
            binding.tvHeaderMonth.text = monthYear
        }
    }

    class ItemViewHolder(private val binding: ItemAgendaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(agenda: AgendaModel) {
            // LocalDate.parse expects ISO text of the form yyyy-MM-dd and throws
            // DateTimeParseException during binding for anything else.
            val tglMulai = LocalDate.parse(agenda.tglMulai)
            // These formatters are rebuilt on every bind, and the Indonesian locale makes month
            // and day names come out in Indonesian.
            val dayOfWeekFormatter = DateTimeFormatter.ofPattern("EEE", Locale("id", "ID"))
            val monthBriefFormatter = DateTimeFormatter.ofPattern("MMM", Locale("id", "ID"))
            val fullFormatter = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale("id", "ID"))

            binding.tvDateNumber.text = tglMulai.dayOfMonth.toString()
            binding.tvMonthBrief.text = tglMulai.format(monthBriefFormatter).uppercase()
            binding.tvDayBrief.text = tglMulai.format(dayOfWeekFormatter).uppercase()

            binding.tvNamaAgenda.text = agenda.namaAgenda

            val status = agenda.status
            // Label, background and text colour are chosen in three parallel when blocks, so a new
            // status needs a branch in each.
            binding.tvStatusBadge.text = when (status) {
                AgendaModel.Status.MENDATANG  -> "Mendatang"
                AgendaModel.Status.BERLANGSUNG -> "● Berlangsung"
                AgendaModel.Status.SELESAI    -> "Selesai"
            }
            binding.tvStatusBadge.setBackgroundResource(when (status) {
                AgendaModel.Status.MENDATANG  -> R.drawable.badge_blue
                AgendaModel.Status.BERLANGSUNG -> R.drawable.badge_teal
                AgendaModel.Status.SELESAI    -> R.drawable.badge_gray
            })
            binding.tvStatusBadge.setTextColor(when (status) {
                AgendaModel.Status.MENDATANG  -> binding.root.context.getColor(R.color.primary_blue)
                AgendaModel.Status.BERLANGSUNG -> binding.root.context.getColor(R.color.teal_700)
                AgendaModel.Status.SELESAI    -> binding.root.context.getColor(R.color.colorDefaultText)
            })

            // When both dates share a month and a year, the start is shown as a bare day number and
            // the end in full ("d MMMM yyyy"). Otherwise both ends get short month names and only
            // the end carries the year.
            binding.tvFullDateTime.text = if (agenda.isRentang) {
                // The end date is parsed only for ranged agendas.
                val tglAkhir = LocalDate.parse(agenda.tglAkhir)
                // Month and year are both compared, so the same month in different years takes the
                // else branch.
                if (tglMulai.month == tglAkhir.month && tglMulai.year == tglAkhir.year) {
                    val s = tglMulai.dayOfMonth.toString()
                    // For example, start day 3 and end day 9 of one month give "3 – 9 <month name>
                    // <year>".
                    val f = tglAkhir.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale("id", "ID")))
                    "$s – $f"
                } else {
                    // For example, day 28 of one month to day 2 of the next gives "28 <short
                    // month> – 2 <short month> <year>".
                    val d1 = tglMulai.format(DateTimeFormatter.ofPattern("d MMM", Locale("id", "ID")))
                    val d2 = tglAkhir.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale("id", "ID")))
                    "$d1 – $d2"
                }
            } else {
                // A null or empty jam drops the time suffix entirely.
                tglMulai.format(fullFormatter) + if (!agenda.jam.isNullOrEmpty()) " · ${agenda.jam} WIB" else ""
            }

            // Visibility is set in both branches because holders are recycled, and a skipped
            // branch would keep the previous row's badge.
            if (agenda.isRentang) {
                binding.tvDurationBadge.visibility = View.VISIBLE
                // jumlahHari is shown as stored and is not computed from the two dates here.
                binding.tvDurationBadge.text = "${agenda.jumlahHari} hari"
            } else {
                binding.tvDurationBadge.visibility = View.GONE
            }

            // As with the duration badge, both branches are needed so a recycled row does not keep
            // an old description.
            if (!agenda.deskripsi.isNullOrEmpty()) {
                binding.layoutDeskripsi.visibility = View.VISIBLE
                binding.tvDeskripsi.text = agenda.deskripsi
            } else {
                binding.layoutDeskripsi.visibility = View.GONE
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<AgendaListItem>() {
        override fun areItemsTheSame(oldItem: AgendaListItem, newItem: AgendaListItem): Boolean {
            return when {
                // A header and an item are never treated as the same entry, so a change of kind
                // shows up as a removal plus an insertion.
                oldItem is AgendaListItem.Item && newItem is AgendaListItem.Item ->
                    oldItem.agenda.id == newItem.agenda.id
                oldItem is AgendaListItem.Header && newItem is AgendaListItem.Header ->
                    oldItem.monthYear == newItem.monthYear
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: AgendaListItem, newItem: AgendaListItem): Boolean {
            // This relies on data class equality of Header and Item, which for Item compares
            // agenda through AgendaModel's own equals.
            return oldItem == newItem
        }
    }
}
