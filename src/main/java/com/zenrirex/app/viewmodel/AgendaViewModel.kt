/*
 * Finds the one tahunajaran record whose status is "aktif", publishes its label, then keeps a live
 * listener on that record's agenda entries and publishes them sorted by tglMulai. Control runs
 * from init through a one-shot period query into fetchAgendas, whose listener updates agendaList
 * and uiState on every database change. getFilteredList reads whatever list was last published.
 * currentTahunAjaranId and agendaListener carry the attached path and listener to onCleared, which
 * detaches them.
 */
package com.zenrirex.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.zenrirex.app.model.AgendaModel

class AgendaViewModel : ViewModel() {

    private val database: DatabaseReference = Firebase.database.reference

    private val _agendaList = MutableLiveData<List<AgendaModel>>()
    val agendaList: LiveData<List<AgendaModel>> = _agendaList

    private val _tahunAjaranLabel = MutableLiveData<String>()
    val tahunAjaranLabel: LiveData<String> = _tahunAjaranLabel

    /**
     * Starts as Loading so observers can show progress before either query answers.
     */
    private val _uiState = MutableLiveData<UiState>(UiState.Loading)
    val uiState: LiveData<UiState> = _uiState

    private var currentTahunAjaranId: String? = null
    private var agendaListener: ValueEventListener? = null
    // Set by onCleared, so a period lookup answering later attaches no listener.
    private var isCleared = false

    sealed class UiState {
        object Loading : UiState()
        object Success : UiState()
        object Empty : UiState()
        data class Error(val message: String) : UiState()
    }

    init {
        fetchActiveTahunAjaran()
    }

    private fun fetchActiveTahunAjaran() {
        // At most one child matching status "aktif" is read; if several match, only the first
        // returned is used.
        database.child("tahunajaran")
            .orderByChild("status")
            .equalTo("aktif")
            .limitToFirst(1)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (isCleared) return
                    if (snapshot.exists()) {
                        // exists() being true means at least one child is present, so first() does
                        // not throw here.
                        val taSnapshot = snapshot.children.first()
                        // Missing key, awal or akhir become empty strings, so the label can show a
                        // blank side of the slash.
                        val id = taSnapshot.key ?: ""
                        val awal = taSnapshot.child("awal").value?.toString() ?: ""
                        val akhir = taSnapshot.child("akhir").value?.toString() ?: ""
                        
                        currentTahunAjaranId = id
                        _tahunAjaranLabel.value = "T.A. $awal/$akhir"
                        
                        // Fetch agendas for this active period
                        fetchAgendas(id)
                    } else {
                        _uiState.value = UiState.Empty
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // A failed period query ends in Error and the agenda listener is never
                    // attached.
                    _uiState.value = UiState.Error(error.message)
                }
            })
    }

    private fun fetchAgendas(tahunAjaranId: String) {
        agendaListener = database.child("agenda")
            .child(tahunAjaranId)
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val list = mutableListOf<AgendaModel>()
                    for (childSnapshot in snapshot.children) {
                        // Children that cannot be mapped to AgendaModel are skipped; the copy puts
                        // each node's database key into id.
                        val agenda = childSnapshot.getValue(AgendaModel::class.java)
                            ?.copy(id = childSnapshot.key ?: "")
                        if (agenda != null) {
                            list.add(agenda)
                        }
                    }

                    // Sort by tglMulai ascending
                    val sortedList = list.sortedBy { it.tglMulai }
                    _agendaList.value = sortedList

                    // Empty is also reported when children exist but none could be mapped.
                    if (sortedList.isEmpty()) {
                        _uiState.value = UiState.Empty
                    } else {
                        _uiState.value = UiState.Success
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    _uiState.value = UiState.Error(error.message)
                }
            })
    }

    fun getFilteredList(filter: String): List<AgendaModel> {
        // Before the first agenda snapshot arrives this returns an empty list. The filter is
        // lowercased, so matching ignores case, and any other value returns the full list.
        val list = _agendaList.value ?: return emptyList()
        return when (filter.lowercase()) {
            "berlangsung" -> list.filter { it.status == AgendaModel.Status.BERLANGSUNG }
            "mendatang" -> list.filter { it.status == AgendaModel.Status.MENDATANG }
            "selesai" -> list.filter { it.status == AgendaModel.Status.SELESAI }
            else -> list
        }
    }

    override fun onCleared() {
        super.onCleared()
        isCleared = true
        // The listener is removed only when both the id and the listener were set, using the same
        // path it was attached to.
        currentTahunAjaranId?.let { id ->
            agendaListener?.let { listener ->
                database.child("agenda").child(id).removeEventListener(listener)
            }
        }
    }
}
