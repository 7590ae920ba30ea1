/*
 * Shows the records under the sarpras node of the Realtime Database as a list. onCreate sets up
 * the toolbar and RecyclerView, then loadData attaches a persistent value listener whose callbacks
 * rebuild the list, switch the empty-state text and hide the progress bar. onDestroy detaches that
 * listener so that no callbacks reach the views of a destroyed activity.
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
import com.zenrirex.app.adapter.FasilitasAdapter
import com.zenrirex.app.databinding.ActivityFasilitasBinding
import com.zenrirex.app.model.SarprasModel

class FasilitasActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFasilitasBinding
    /**
     * Created with the activity and fed only through setList, so it keeps its last list if a later
     * update arrives empty.
     */
    private val adapter = FasilitasAdapter()
    // The live listener on sarpras, removed at onDestroy.
    private var listener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFasilitasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        setupRecyclerView()
        loadData()
    }

    private fun setupRecyclerView() {
        binding.rvFasilitas.layoutManager = LinearLayoutManager(this)
        binding.rvFasilitas.adapter = adapter
    }

    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE
        val database = Firebase.database.reference.child("sarpras")

        // Unlike a single-value read, this listener fires once with the current data and again on
        // every change under sarpras, so the screen stays live until the listener is removed.
        listener = database.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                binding.progressBar.visibility = View.GONE
                val list = ArrayList<SarprasModel>()
                for (data in snapshot.children) {
                    val item = data.getValue(SarprasModel::class.java)
                    if (item != null) {
                        // The model is built from the child's fields only, so the snapshot key is
                        // copied here to give each item its node id.
                        item.id = data.key
                        list.add(item)
                    }
                }

                // Children that fail to map are skipped, so a node holding only such children also
                // ends up here and shows the empty message.
                if (list.isEmpty()) {
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.rvFasilitas.visibility = View.GONE
                } else {
                    binding.tvEmpty.visibility = View.GONE
                    binding.rvFasilitas.visibility = View.VISIBLE
                    adapter.setList(list)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                binding.progressBar.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
                binding.tvEmpty.text = "Gagal memuat data: ${error.message}"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.let { Firebase.database.reference.child("sarpras").removeEventListener(it) }
    }
}
