/*
 * Shows students (SiswaModel) in item_siswa rows with name, birthplace and date, and gender, and
 * supports searching by name through Filterable. The constructor flags change behaviour: isLimit
 * caps the visible row count at five, and isOrtu decides whether tapping a row opens MapActivity
 * with the student as JSON or goes to the adapter's item-click listener. Searching reads from
 * listFull and rewrites the shown data in place, so listFull has to hold the complete list before
 * any filtering.
 */
package com.zenrirex.app.adapter

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zenrirex.app.R
import com.zenrirex.app.databinding.ItemSiswaBinding
import com.zenrirex.app.guru.MapActivity
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.SiswaModel
import java.util.Locale

class SiswaAdapter(
    data: MutableList<SiswaModel> = mutableListOf(),
    var isLimit: Boolean? = false,
    var isOrtu: Boolean? = false
) : BaseQuickAdapter<SiswaModel, BaseViewHolder>(
    layoutResId = R.layout.item_siswa,
    data = data
), Filterable {
    val TAG = "SiswaAdapterTAG"

    /**
     * When isLimit is true, at most five rows are reported even if data holds more: 8 students
     * give 5 rows and 3 give 3. False or null shows every row.
     */
    override fun getItemCount(): Int {
        return if (isLimit == true) {
            if (data.size > 5) {
                5
            } else {
                data.size
            }
        }else{
            data.size
        }
    }

    /**
     * Unfiltered source for searching; performFiltering reads only this list, so while it is empty
     * any query, even an empty one, leaves the adapter with no rows.
     */
    var listFull: List<SiswaModel> = ArrayList()

    override fun convert(holder: BaseViewHolder, item: SiswaModel) {
        val view = ItemSiswaBinding.bind(holder.itemView)
        view.textViewNama.text = item.nama
        view.textViewTtl.text = " ${item.tempatLahir}, ${item.tanggalLahir} "
        // Gender defaults to the male text; only the exact code "2" switches it to Perempuan, so
        // any other code shows Laki-Laki.
        view.textViewGender.text = " Laki-Laki"
        if (item.jenisKelamin.equals("2")) {
            view.textViewGender.text = " Perempuan"
        }

        view.root.setOnClickListener {
            // A null isOrtu fails this equality check and takes the item-click branch, the same as
            // true.
            if (isOrtu == false) {
                // The error toast appears only when both coordinates are null; if either one is
                // set, the student is sent to the map.
                if (item.lat == null && item.lng == null) {
                    Utils.showToastError(context,"Tidak Ada lokasi terdeteksi, harap siswa login atau masuk aplikasi")
                } else {

                    // The whole model is serialized with Gson and passed under the extra key json.
                    val json = Gson().toJson(item)
                    context.startActivity(
                        Intent(
                            context,
                            MapActivity::class.java
                        ).putExtra("json", json)
                    )
                }


            } else {
                // The position is looked up from the item, not taken from the holder, then handed
                // to the listener set on this adapter.
                setOnItemClick(it, getItemPosition(item))
            }
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
    }

    override fun getFilter(): Filter {
        return searchFilter
    }

    private val searchFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults? {
            val filteredList: MutableList<SiswaModel> = ArrayList()
            // An empty query restores every item from listFull.
            if (charSequence.isEmpty()) {
                filteredList.addAll(listFull)
            } else {
                // Lowercases with the default locale and trims leading and trailing characters up
                // to space, so "  AB " becomes "ab".
                val filterPattern = charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

                Log.d(TAG, "performFiltering: $filterPattern ${listFull.size}")
                for (item in listFull) {
                    // A student matches when the lowercased name contains the pattern anywhere.
                    var querySearch = item.nama.toString().lowercase().contains(filterPattern) ||
                    item.nama.toString().lowercase().startsWith(filterPattern)
                    if (querySearch){
                        filteredList.add(item)
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        // Runs on the main thread after performFiltering; it clears the shown data and refills it
        // with the filtered list, so data no longer holds the unfiltered rows afterwards.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            Log.i("publishResults: ", listFull.size.toString())
            data.clear()

            data.addAll(results.values as Collection<SiswaModel>)
            notifyDataSetChanged()
        }
    }

}
