/*
 * Shows extracurricular entries from the Realtime Database path "ekskul" in a two-column grid and
 * keeps them live. onCreate builds the adapter around listEkskul before loadData attaches a value
 * listener. Each snapshot rewrites that same list in place and notifies the adapter, and onDestroy
 * detaches the listener from the same path.
 */
package com.zenrirex.app.guru

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.adapter.EkskulAdapter
import com.zenrirex.app.databinding.ActivityEkskulBinding
import com.zenrirex.app.model.EkskulModel

class EkskulActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEkskulBinding
    private lateinit var adapter: EkskulAdapter
    /**
     * The adapter holds this list by reference, so it must be changed in place rather than
     * reassigned.
     */
    private val listEkskul = mutableListOf<EkskulModel>()
    // The live listener on "ekskul", removed at onDestroy.
    private var listener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEkskulBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        loadData()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        adapter = EkskulAdapter(listEkskul)
        binding.rvEkskul.layoutManager = GridLayoutManager(this, 2)
        binding.rvEkskul.adapter = adapter
    }

    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE
        val ref = Firebase.database.reference

        listener = ref.child("ekskul").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each snapshot holds the whole node, so the list is rebuilt from scratch.
                // Children that do not map to EkskulModel come back null and are skipped, and each
                // kept item takes its database key as its id.
                listEkskul.clear()
                for (data in snapshot.children) {
                    val item = data.getValue(EkskulModel::class.java)
                    if (item != null) {
                        item.id = data.key
                        listEkskul.add(item)
                    }
                }
                binding.progressBar.visibility = View.GONE
                adapter.notifyDataSetChanged()
            }

            // When a read is cancelled, only the spinner is hidden; the list keeps whatever it
            // last held.
            override fun onCancelled(error: DatabaseError) {
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.let { Firebase.database.reference.child("ekskul").removeEventListener(it) }
    }
}
