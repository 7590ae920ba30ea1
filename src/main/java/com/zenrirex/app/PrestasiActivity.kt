/*
 * Shows the records under the "prestasi" database node as a newest-first list. onCreate wires the
 * toolbar's back arrow to finish, attaches the adapter, then starts a live value listener. Each
 * callback rebuilds the whole list from the snapshot, sorts it, and either hands it to the adapter
 * or shows the empty message. The listener is kept in a field so onDestroy can detach it from the
 * same node.
 */
package com.zenrirex.app

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.adapter.PrestasiAdapter
import com.zenrirex.app.databinding.ActivityPrestasiBinding
import com.zenrirex.app.model.PrestasiModel

class PrestasiActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrestasiBinding
    private val adapter = PrestasiAdapter()
    // The live listener on prestasi, removed at onDestroy.
    private var listener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrestasiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        setupRecyclerView()
        loadData()
    }

    private fun setupRecyclerView() {
        binding.rvPrestasi.layoutManager = LinearLayoutManager(this)
        binding.rvPrestasi.adapter = adapter
    }

    private fun loadData() {
        // The spinner stays visible until the first callback hides it, whether that callback
        // reports success or failure.
        binding.progressBar.visibility = View.VISIBLE
        val database = Firebase.database.reference

        // A value listener fires once with the current data and again on every change under
        // "prestasi" until onDestroy, so each call rebuilds the whole list.
        listener = database.child("prestasi").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                binding.progressBar.visibility = View.GONE
                val list = ArrayList<PrestasiModel>()

                for (data in snapshot.children) {
                    val item = data.getValue(PrestasiModel::class.java)
                    if (item != null) {
                        // The push key is not among the stored fields, so it is copied onto the
                        // model here; children whose value reads as null are skipped.
                        item.id = data.key
                        list.add(item)
                    }
                }

                // Urutkan tanggal terbaru
                list.sortByDescending { it.tanggal ?: "" }

                // Sorting compares the tanggal text, so newest-first holds only where the stored
                // strings order by text, and a null tanggal counts as empty and lands last. When
                // the list is empty the adapter is not updated, so earlier rows stay in it but are
                // hidden along with the RecyclerView.
                if (list.isEmpty()) {
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.rvPrestasi.visibility = View.GONE
                } else {
                    binding.tvEmpty.visibility = View.GONE
                    binding.rvPrestasi.visibility = View.VISIBLE
                    adapter.setList(list)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                binding.progressBar.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
                // The error reuses the empty-state view, and rvPrestasi's visibility is left as it
                // was.
                binding.tvEmpty.text = "Gagal memuat data: ${error.message}"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching works only with the same listener object on the same path it was added to.
        listener?.let { Firebase.database.reference.child("prestasi").removeEventListener(it) }
    }
}
