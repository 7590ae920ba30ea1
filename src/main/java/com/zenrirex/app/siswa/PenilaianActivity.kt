/*
 * Shows the signed-in student's scores for the class they belong to in the active school year,
 * along with their rank in that class. onCreate starts two flows: a live listener on the student's
 * profile for the name, and loadData. loadData chains single reads of tahunajaran, then
 * groupkelas, then kelas to settle idKelas. fetchAllGradesAndRank then listens to penilaian. Every
 * change there reruns refreshAllDataRealtime, which reads mengajar, tp, penilaian and groupkelas
 * in turn and hands them to processPenilaian, whose results updateUI turns into subject cards. The
 * two listener fields are kept so that onDestroy can detach them from the same paths.
 */
package com.zenrirex.app.siswa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zenrirex.app.databinding.ActivityPenilaianBinding
import com.zenrirex.app.databinding.ItemPenilaianMapelBinding
import com.zenrirex.app.databinding.ItemPenilaianTpBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.model.SiswaModel
import java.util.Locale

class PenilaianActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPenilaianBinding
    private lateinit var database: DatabaseReference
    /**
     * Live listener on penilaian; fetchAllGradesAndRank replaces it and onDestroy removes it.
     */
    private var mainListener: ValueEventListener? = null
    private var profileListener: ValueEventListener? = null

    /**
     * Set once in onCreate, then matched against groupkelas ids while ignoring case.
     */
    private var idSiswa = ""
    /**
     * Stays empty until loadData finds a class in the active year; refreshAllDataRealtime filters
     * mengajar and groupkelas rows by it.
     */
    private var idKelas = ""

    /**
     * Child keys under a student's penilaian node that are not scores. Every other key is treated
     * as a TP code holding a score.
     */
    private val ignoredFields = listOf(
        "nisn", "update_at", "updatedAt", "update_date", "updated_at",
        "idSiswa", "idKelas", "namaSiswa", "idGuru", "idMengajar",
        "idTahunAjaran", "semester", "namaMapel"
    )

    /**
     * One visible TP score of the viewing student; judul falls back to kode when the tp metadata
     * has no title.
     */
    data class TpDetail(val kode: String, val judul: String, val nilai: Double)
    /**
     * rataRata is the mean of the visible TP scores only, so it can differ from the mean of every
     * stored score.
     */
    data class MapelGrade(val idMengajar: String, val namaMapel: String, val idGuru: String, val rataRata: Double, val listTP: List<TpDetail>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPenilaianBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Nilai Saya"
        binding.toolbar.setNavigationOnClickListener { finish() }

        database = FirebaseDatabase.getInstance().reference
        // keepSynced keeps local copies of these nodes up to date, so the many single-value reads
        // below can be answered from the synced cache.
        database.child("tahunajaran").keepSynced(true)
        database.child("groupkelas").keepSynced(true)
        database.child("kelas").keepSynced(true)
        database.child("penilaian").keepSynced(true)
        database.child("tp").keepSynced(true)
        database.child("mengajar").keepSynced(true)

        idSiswa = Constant.getId(this).toString().trim()
        
        loadStudentProfile()
        loadData()
    }

    private fun loadStudentProfile() {
        // Listens continuously, so a changed name shows at once; onDestroy removes it with the
        // same siswa/idSiswa path.
        profileListener = database.child("siswa").child(idSiswa).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val siswa = snapshot.getValue(SiswaModel::class.java)
                binding.tvNamaSiswa.text = siswa?.nama ?: "Siswa"
            }
            // Errors are ignored, so the name keeps whatever text it already shows.
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE
        // Each read is nested inside the previous callback because each query needs the result
        // before it.
        database.child("tahunajaran").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(tahunSnapshot: DataSnapshot) {
                var idTahunAktif = ""
                var labelTahun = ""
                // The first year whose status is "aktif" in any case wins. The label is
                // "awal/akhir", and missing fields leave that side empty, giving "/" when both are
                // absent.
                for (ta in tahunSnapshot.children) {
                    if (ta.child("status").value?.toString()?.lowercase() == "aktif") {
                        idTahunAktif = ta.key ?: ""
                        labelTahun = "${ta.child("awal").value?.toString() ?: ""}/${ta.child("akhir").value?.toString() ?: ""}"
                        break
                    }
                }
                if (idTahunAktif.isEmpty()) { showEmptyState("Tahun ajaran aktif belum ditentukan"); return }
                
                database.child("groupkelas").addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(groupSnapshot: DataSnapshot) {
                        val listKelasIds = mutableListOf<String>()
                        for (gk in groupSnapshot.children) {
                            // Every groupkelas row for this student is collected, because the
                            // student can have rows for classes in several years.
                            if ((gk.child("idSiswa").value?.toString()?.trim() ?: "").equals(idSiswa, ignoreCase = true)) {
                                listKelasIds.add(gk.child("idKelas").value?.toString() ?: "")
                            }
                        }
                        if (listKelasIds.isEmpty()) { showEmptyState("Siswa belum terdaftar di kelas manapun"); return }

                        database.child("kelas").addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(kelasSnapshot: DataSnapshot) {
                                var namaKelasAktif = ""
                                var idKelasAktif = ""
                                // Classes are checked in groupkelas order, and the first existing
                                // one whose idTahunAjaran equals the active year is used. Ids with
                                // no kelas node are skipped.
                                for (idK in listKelasIds) {
                                    val k = kelasSnapshot.child(idK)
                                    if (k.exists() && k.child("idTahunAjaran").value?.toString() == idTahunAktif) {
                                        namaKelasAktif = k.child("namaKelas").value?.toString() ?: ""
                                        idKelasAktif = idK
                                        break
                                    }
                                }
                                if (idKelasAktif.isNotEmpty()) {
                                    idKelas = idKelasAktif
                                    binding.tvSemesterInfo.text = "Kelas $namaKelasAktif • T.A $labelTahun"
                                    fetchAllGradesAndRank()
                                } else showEmptyState("Tidak ada data kelas aktif untuk tahun ajaran $labelTahun")
                            }
                            // A failed read only hides the spinner; no empty message is shown.
                            override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                        })
                    }
                    override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                })
            }
            override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
        })
    }

    /**
     * Also clears any subject cards already drawn, so stale data is not left under the message.
     */
    private fun showEmptyState(msg: String) {
        binding.progressBar.visibility = View.GONE
        binding.tvEmpty.visibility = View.VISIBLE
        binding.tvEmpty.text = msg
        binding.containerMapel.removeAllViews()
    }

    private fun fetchAllGradesAndRank() {
        // Detaches any earlier listener first, so repeated calls do not stack reloads.
        mainListener?.let { database.child("penilaian").removeEventListener(it) }
        mainListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The snapshot is unused; any change anywhere under penilaian triggers a full
                // recomputation from fresh reads.
                refreshAllDataRealtime()
            }
            override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
        }
        database.child("penilaian").addValueEventListener(mainListener!!)
    }

    private fun refreshAllDataRealtime() {
        database.child("mengajar").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(mengajarSnapshot: DataSnapshot) {
                val idMengajars = mutableMapOf<String, DataSnapshot>()
                for (m in mengajarSnapshot.children) {
                    // Keeps only the mengajar rows of this class, keyed by their node key. That
                    // key is also the first-level key under penilaian and tp.
                    if (m.child("idKelas").value?.toString() == idKelas) idMengajars[m.key!!] = m
                }
                if (idMengajars.isEmpty()) { showEmptyState("Belum ada data mata pelajaran"); return }

                database.child("tp").addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(tpSnapshot: DataSnapshot) {
                        database.child("penilaian").addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onDataChange(penilaianSnapshot: DataSnapshot) {
                                database.child("groupkelas").addListenerForSingleValueEvent(object : ValueEventListener {
                                    override fun onDataChange(groupSnapshot: DataSnapshot) {
                                        val listSiswaKelas = mutableListOf<String>()
                                        // Classmates are taken from groupkelas rows of this class.
                                        // Their count becomes the "dari N siswa" total even for
                                        // students without scores.
                                        for (gk in groupSnapshot.children) { if (gk.child("idKelas").value?.toString() == idKelas) listSiswaKelas.add(gk.child("idSiswa").value?.toString()?.trim() ?: "") }
                                        processPenilaian(idMengajars, penilaianSnapshot, listSiswaKelas, tpSnapshot)
                                    }
                                    override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                                })
                            }
                            override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                        })
                    }
                    override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
                })
            }
            override fun onCancelled(error: DatabaseError) { binding.progressBar.visibility = View.GONE }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paths match the ones used when attaching, since removal needs the same reference.
        mainListener?.let { database.child("penilaian").removeEventListener(it) }
        profileListener?.let { database.child("siswa").child(idSiswa).removeEventListener(it) }
    }

    /**
     * Computes every classmate's overall average to rank the viewer, and keeps subject and TP
     * details only for the viewer. Hidden TPs are excluded from averages but still collected in
     * allTpScores.
     */
    private fun processPenilaian(mapMengajar: Map<String, DataSnapshot>, penilaianSnapshot: DataSnapshot, listSiswaKelas: List<String>, tpSnapshot: DataSnapshot) {
        val avgAllStudentsSubject = mutableMapOf<String, Double>()
        val myMapelGrades = mutableListOf<MapelGrade>()
        
        // allTpScores: Map<idMengajar, Map<kodeTP, List<Nilai>>>
        val allTpScores = mutableMapOf<String, MutableMap<String, MutableList<Double>>>()

        // Builds mengajar key to TP code to tp node. Items are keyed by their kode field, or by
        // their node key when there is none, so penilaian keys can find their metadata.
        val mapTpGlobal = mutableMapOf<String, MutableMap<String, DataSnapshot>>()
        for (tpNode in tpSnapshot.children) {
            val idM = tpNode.key!!
            val internalMap = mutableMapOf<String, DataSnapshot>()
            for (tpItem in tpNode.children) internalMap[tpItem.child("kode").value?.toString() ?: tpItem.key!!] = tpItem
            mapTpGlobal[idM] = internalMap
        }

        // The viewer is processed like any other classmate. Their rows are also copied into
        // myMapelGrades and detailTP.
        for (idSiswaKelas in listSiswaKelas) {
            var totalRataRataSiswa = 0.0
            var mapelDinilaiCount = 0

            for ((idM, mengajarData) in mapMengajar) {
                val scoreNode = penilaianSnapshot.child(idM).child(idSiswaKelas)
                if (scoreNode.exists()) {
                    var totalScoreMapel = 0.0
                    var countTP = 0
                    val detailTP = mutableListOf<TpDetail>()

                    for (tpKeyNode in scoreNode.children) {
                        val key = tpKeyNode.key ?: ""
                        if (!ignoredFields.contains(key)) {
                            // Values that are not numeric count as 0.0 and are still averaged.
                            val nilai = tpKeyNode.value?.toString()?.toDoubleOrNull() ?: 0.0
                            
                            // Simpan nilai TP untuk fitur peringkat per TP
                            allTpScores.getOrPut(idM) { mutableMapOf() }.getOrPut(key) { mutableListOf() }.add(nilai)

                            val tpMeta = mapTpGlobal[idM]?.get(key)
                            // A TP is hidden only when tampilkanNilai is boolean false or the
                            // string "false" in any case. A TP with no metadata counts as visible.
                            if (tpMeta?.child("tampilkanNilai")?.value != false && tpMeta?.child("tampilkanNilai")?.value?.toString()?.lowercase() != "false") {
                                totalScoreMapel += nilai
                                countTP++
                                if (idSiswaKelas.equals(idSiswa, ignoreCase = true)) {
                                    // The label falls back to the TP code when the tp node has no
                                    // judul.
                                    detailTP.add(TpDetail(key, tpMeta?.child("judul")?.value?.toString() ?: key, nilai))
                                }
                            }
                        }
                    }

                    // A subject counts only when it has at least one visible TP; for example,
                    // visible scores 80 and 90 give 85.
                    if (countTP > 0) {
                        val rataMapel = totalScoreMapel / countTP
                        totalRataRataSiswa += rataMapel
                        mapelDinilaiCount++
                        if (idSiswaKelas.equals(idSiswa, ignoreCase = true)) {
                            myMapelGrades.add(MapelGrade(idM, mengajarData.child("mapel").value?.toString() ?: "-", mengajarData.child("idGuru").value?.toString() ?: "", rataMapel, detailTP))
                        }
                    }
                }
            }
            // The overall value is the mean of subject means; for example, subjects at 85 and 75
            // give 80. Students with no counted subject are left out of the ranking entirely.
            if (mapelDinilaiCount > 0) avgAllStudentsSubject[idSiswaKelas] = totalRataRataSiswa / mapelDinilaiCount
        }

        // Sorts highest first. For averages of 90, 85 and a viewer at 80, the viewer sits at index
        // 2, giving rank 3. An unranked viewer yields -1 + 1 = 0.
        val sorted = avgAllStudentsSubject.toList().sortedByDescending { it.second }
        val peringkat = sorted.indexOfFirst { it.first.equals(idSiswa, ignoreCase = true) } + 1
        // Falls back to 0.0 when the viewer had no counted subject.
        val myAvg = avgAllStudentsSubject.entries.find { it.key.equals(idSiswa, ignoreCase = true) }?.value ?: 0.0

        updateUI(peringkat, listSiswaKelas.size, myAvg, myMapelGrades, allTpScores)
    }

    private fun updateUI(rank: Int, totalSiswa: Int, avg: Double, listMapel: List<MapelGrade>, allTpScores: Map<String, Map<String, List<Double>>>) {
        binding.progressBar.visibility = View.GONE
        // Rank 0 means the viewer was not ranked and is shown as "-".
        binding.tvPeringkat.text = if (rank > 0) "#$rank" else "-"
        binding.tvTotalSiswa.text = "dari $totalSiswa siswa"
        binding.tvRataRata.text = String.format(Locale.getDefault(), "%.2f", avg)
        binding.tvJumlahMapel.text = listMapel.size.toString()
        binding.tvRankLabel.text = if (rank > 0) "#$rank" else "-"
        if (totalSiswa > 0 && rank > 0) {
            // Turns rank into a percentile-like bar. Rank 2 of 5 gives (5 - 2 + 1) / 5 * 100 = 80.
            // With rank 0 the bar keeps its earlier value.
            val performance = ((totalSiswa - rank + 1).toFloat() / totalSiswa.toFloat() * 100).toInt()
            binding.progressRank.progress = performance
        }
        // Cleared on every refresh, because each penilaian change rebuilds all cards.
        binding.containerMapel.removeAllViews()
        if (listMapel.isEmpty()) { binding.tvEmpty.visibility = View.VISIBLE; binding.tvEmpty.text = "Data nilai belum tersedia atau disembunyikan"; return }
        binding.tvEmpty.visibility = View.GONE

        listMapel.forEach { grade ->
            val mapelBinding = ItemPenilaianMapelBinding.inflate(LayoutInflater.from(this), binding.containerMapel, false)
            mapelBinding.tvNamaMapel.text = grade.namaMapel
            mapelBinding.tvNilaiRataRata.text = String.format(Locale.getDefault(), "%.2f", grade.rataRata)

            // Each card fetches its teacher name separately; that name arrives after the card is
            // already shown.
            database.child("guru").child(grade.idGuru).child("nama").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(s: DataSnapshot) { mapelBinding.tvNamaGuru.text = s.value?.toString() ?: "Guru Pengampu" }
                override fun onCancelled(e: DatabaseError) {}
            })
            
            mapelBinding.tvPredikat.text = getPredikat(grade.rataRata)
            // toInt truncates the value, so 85.7 fills the bar to 85.
            mapelBinding.progressNilai.progress = grade.rataRata.toInt()

            mapelBinding.gridDetailTP.removeAllViews()
            mapelBinding.gridDetailTP.columnCount = 2
            
            var adaAlert = false
            grade.listTP.forEach { tp ->
                val tpBinding = ItemPenilaianTpBinding.inflate(LayoutInflater.from(this), mapelBinding.gridDetailTP, false)
                tpBinding.tvTpLabel.text = tp.kode
                tpBinding.tvTpNilai.text = String.format(Locale.getDefault(), "%.0f", tp.nilai)

                // Hitung Peringkat TP
                val tpScoresList = allTpScores[grade.idMengajar]?.get(tp.kode) ?: listOf(tp.nilai)
                // Ranks against every stored score for this TP in the subject, and equal scores
                // share the best position. For scores 90, 85, 85, 70, an 85 gets index 1, giving
                // rank 2.
                val rankTp = tpScoresList.sortedDescending().indexOf(tp.nilai) + 1
                tpBinding.tvTpRank.text = rankTp.toString()

                // One visible TP below 75 is enough to show the card's alert.
                if (tp.nilai < 75) adaAlert = true

                // Weight 1 with width 0 makes the two columns split the row width equally.
                val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f))
                params.width = 0
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.setMargins(8, 8, 8, 8)
                tpBinding.root.layoutParams = params
                mapelBinding.gridDetailTP.addView(tpBinding.root)
            }

            // Spacer untuk grid 2 kolom
            if (grade.listTP.size % 2 != 0) {
                // With an odd count, such as 3 TPs, an empty weighted cell fills the last row so
                // the lone item keeps half width.
                val spacer = View(this)
                val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f))
                params.width = 0
                params.height = 0
                spacer.layoutParams = params
                mapelBinding.gridDetailTP.addView(spacer)
            }

            mapelBinding.layoutAlert.visibility = if (adaAlert) View.VISIBLE else View.GONE
            binding.containerMapel.addView(mapelBinding.root)
        }
    }

    /**
     * Grades at 90 and up give SB, 80 to below 90 give B, 70 to below 80 give C, and lower values
     * give PB; for example, 79.5 gives C.
     */
    private fun getPredikat(nilai: Double): String {
        return if (nilai >= 90) "SB"
        else if (nilai >= 80) "B"
        else if (nilai >= 70) "C"
        else "PB"
    }
}
