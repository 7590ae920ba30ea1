/*
 * Shows one of three lists handed over in the launching intent: a searchable student list, a
 * student's weekly lesson schedule, or a three-column grid of teaching items. onCreate picks one
 * of them, and the matching init method reads its list from the extras and binds an adapter to the
 * single RecyclerView. The options menu always hides delete. It shows search only in the student
 * mode, and search text reaches siswaAdapter's filter only after initSiswa has created it.
 */
package com.zenrirex.app.guru

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrirex.app.R
import com.zenrirex.app.adapter.FlattenedJadwal
import com.zenrirex.app.adapter.JadwalSiswaAdapter
import com.zenrirex.app.adapter.MengajarAdapter
import com.zenrirex.app.adapter.SiswaAdapter
import com.zenrirex.app.databinding.ActivityExpandBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.MengajarModel
import com.zenrirex.app.model.SiswaModel

class ExpandActivity : AppCompatActivity() {
    lateinit var binding: ActivityExpandBinding
    lateinit var siswaAdapter: SiswaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setSystemBarColor(this, R.color.primary)
        binding = ActivityExpandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Only the presence of the extra matters here, not its value.
        if (intent.hasExtra("isSiswa")) {
            initSiswa()
        } else {
            val role = Constant.getRole(this)
            // Any role other than 2, including a missing one, falls through to the teaching grid.
            if (role != null && role == 2) {
                initJadwalSiswa()
            } else {
                initMengajar()
            }
        }
    }

    private fun initJadwalSiswa() {
        binding.toolbar.title = "Jadwal Pelajaran"
        val listMengajar =
            intent.getParcelableArrayListExtra<MengajarModel>("listMengajar")
        val flattenedList = mutableListOf<FlattenedJadwal>()

        // A teaching item with n schedule entries gives n rows, each carrying that item's mapel
        // and ids; a missing list or a null jadwal adds no rows.
        listMengajar?.forEach { mengajar ->
            mengajar.jadwal?.forEach { jadwal ->
                flattenedList.add(
                    FlattenedJadwal(
                        mapel = mengajar.mapel,
                        hari = jadwal.hari,
                        jamMulai = jadwal.jamMulai,
                        jamSelesai = jadwal.jamSelesai,
                        idMengajar = mengajar.idMengajar,
                        idGuru = mengajar.idGuru
                    )
                )
            }
        }

        // Urutkan berdasarkan hari (Senin-Minggu) lalu jam mulai
        val hariOrder = listOf("Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu")
        // A day outside hariOrder gets index -1 and sorts before Senin; for example a Selasa row
        // at any hour follows every Senin row, since 1 > 0.
        flattenedList.sortWith(compareBy({ hariOrder.indexOf(it.hari) }, { it.jamMulai }))

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = JadwalSiswaAdapter(flattenedList)
    }

    private fun initMengajar() {
        binding.toolbar.title = "Mengajar"
        val listMengajar =
            intent.getParcelableArrayListExtra<MengajarModel>("listMengajar")
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        // When the extra is missing the adapter is set to null and the grid stays empty.
        binding.rv.adapter = listMengajar?.let { MengajarAdapter(it) }
    }

    private fun initSiswa() {
        binding.toolbar.title = "Data Siswa"
        val listSiswa = intent.getParcelableArrayListExtra<SiswaModel>("listSiswa")
        // If the extra is missing, siswaAdapter is never assigned, which is why the search
        // listener checks isInitialized.
        listSiswa?.let {
            // The adapter gets its own mutable copy to show and filter, while listFull keeps
            // the unfiltered source.
            siswaAdapter = SiswaAdapter(it.toMutableList())
            siswaAdapter.listFull = it
            binding.rv.layoutManager = LinearLayoutManager(this)
            binding.rv.adapter = siswaAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar, menu)

        menu?.findItem(R.id.acion_delete)?.isVisible = false

        // Uses the same test as onCreate, so search appears only with the student list.
        if (!intent.hasExtra("isSiswa")) {
            menu?.findItem(R.id.acion_search)?.isVisible = false
        }

        val searchItem = menu?.findItem(R.id.acion_search)
        val searchView = searchItem?.actionView as? SearchView

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already runs on every keystroke.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Reading a lateinit property before assignment throws, so the filter is skipped
                // when no student list was loaded.
                if (::siswaAdapter.isInitialized) {
                    siswaAdapter.filter.filter(newText)
                }
                return true
            }
        })

        return true
    }
}
