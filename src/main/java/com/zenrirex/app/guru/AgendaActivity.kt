/*
 * Shows a school agenda list grouped under month headings, with four chips that narrow it by
 * status. onCreate wires the back button, the list and the chips, then subscribes to the view
 * model. From then on, each chip tap, each Success state and each change to the agenda list runs
 * applyFilter. That method asks the view model for the matching entries, inserts month headers and
 * hands the rows to the adapter.
 */
package com.zenrirex.app.guru

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.zenrirex.app.R
import com.zenrirex.app.adapter.AgendaAdapter
import com.zenrirex.app.adapter.AgendaListItem
import com.zenrirex.app.databinding.ActivityAgendaBinding
import com.zenrirex.app.model.AgendaModel
import com.zenrirex.app.viewmodel.AgendaViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class AgendaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAgendaBinding
    private val viewModel: AgendaViewModel by viewModels()
    private val adapter = AgendaAdapter()
    /**
     * Filter key passed to the view model. It starts as "semua", the key the All chip sends, so
     * the first query matches the All choice.
     */
    private var activeFilter = "semua"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAgendaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        setupFilters()
        observeViewModel()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        binding.rvAgenda.layoutManager = LinearLayoutManager(this)
        binding.rvAgenda.adapter = adapter
    }

    private fun setupFilters() {
        binding.chipAll.setOnClickListener        { updateFilter("semua") }
        binding.chipUpcoming.setOnClickListener   { updateFilter("mendatang") }
        binding.chipOngoing.setOnClickListener    { updateFilter("berlangsung") }
        binding.chipFinished.setOnClickListener   { updateFilter("selesai") }
    }

    /**
     * The key is stored before the chips are styled so that applyFilter at the end queries with
     * it. Any key other than the three named ones highlights the All chip, but that key is still
     * sent to the view model unchanged.
     */
    private fun updateFilter(filter: String) {
        activeFilter = filter
        val allChips = listOf(binding.chipAll, binding.chipUpcoming,
            binding.chipOngoing, binding.chipFinished)
        val activeChip = when (filter) {
            "mendatang"    -> binding.chipUpcoming
            "berlangsung"  -> binding.chipOngoing
            "selesai"      -> binding.chipFinished
            else           -> binding.chipAll
        }
        allChips.forEach { chip ->
            if (chip == activeChip) {
                chip.setBackgroundResource(R.drawable.chip_active)
                chip.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                chip.setBackgroundResource(R.drawable.chip_inactive)
                chip.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
            }
        }
        applyFilter()
    }

    /**
     * Rebuilds the rows from the view model's current data on every call, so any observer can run
     * it. The empty layout shows exactly when no agendas match, since each agenda adds a row.
     */
    private fun applyFilter() {
        val filtered = viewModel.getFilteredList(activeFilter)
        val listItems = buildListItems(filtered)
        adapter.submitList(listItems)
        binding.layoutEmpty.visibility =
            if (listItems.isEmpty()) android.view.View.VISIBLE
            else android.view.View.GONE
    }

    /**
     * A header is added only when an agenda's month differs from the one before it, so the
     * grouping relies on the input being ordered by start date. For example, two agendas in one
     * month followed by one in the next give header, item, item, header, item. tglMulai must be an
     * ISO yyyy-MM-dd date, or LocalDate.parse throws.
     */
    private fun buildListItems(agendas: List<AgendaModel>): List<AgendaListItem> {
        val items = mutableListOf<AgendaListItem>()
        var lastYearMonth = ""

        agendas.forEach { agenda ->
            val date = LocalDate.parse(agenda.tglMulai)
            val yearMonth = date.format(DateTimeFormatter.ofPattern("MMMM yyyy",
                Locale.forLanguageTag("id-ID"))).uppercase()

            if (yearMonth != lastYearMonth) {
                lastYearMonth = yearMonth
                items.add(AgendaListItem.Header(yearMonth))
            }
            items.add(AgendaListItem.Item(agenda))
        }
        return items
    }

    private fun observeViewModel() {
        viewModel.tahunAjaranLabel.observe(this) { label ->
            binding.tvSubtitle.text = "SMA Plus Al-Wahid · $label"
        }

        viewModel.uiState.observe(this) { state ->
            when (state) {
                is AgendaViewModel.UiState.Loading -> {
                    binding.progressBar.visibility   = android.view.View.VISIBLE
                    binding.layoutEmpty.visibility   = android.view.View.GONE
                }
                is AgendaViewModel.UiState.Success -> {
                    binding.progressBar.visibility   = android.view.View.GONE
                    applyFilter()
                }
                is AgendaViewModel.UiState.Empty -> {
                    binding.progressBar.visibility   = android.view.View.GONE
                    binding.layoutEmpty.visibility   = android.view.View.VISIBLE
                    adapter.submitList(emptyList())
                }
                is AgendaViewModel.UiState.Error -> {
                    binding.progressBar.visibility = android.view.View.GONE
                    Snackbar.make(binding.root, state.message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        viewModel.agendaList.observe(this) { applyFilter() }
    }
}
