/*
 * Shows a parent record, passed in as Gson JSON under the "data" extra, in an editable form, and
 * writes the edited record back to the Firebase Realtime Database. onCreate decodes the record,
 * fills the text fields and seeds jk from the stored gender. The gender dropdown later overwrites
 * jk, and saveOrtu reads it. The save button checks the four text fields in order and calls
 * saveOrtu only when none is empty. The write replaces the node under "orangtua" keyed by
 * Constant.getId, and the screen closes only after that write succeeds.
 */
package com.zenrirex.app.ortu

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.zenrirex.app.databinding.ActivityEditOrtuBinding
import com.zenrirex.app.helper.Constant
import com.zenrirex.app.helper.Utils
import com.zenrirex.app.model.OrtuModel
import androidx.appcompat.app.AppCompatActivity

class EditOrtuActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditOrtuBinding
    /**
     * Holds the decoded record; the empty default is replaced in onCreate before any field is
     * filled.
     */
    private var ortu = OrtuModel()
    // 1 = Laki-Laki, 2 = Perempuan
    private var jk = 1
    /**
     * The index order matches the jk codes: index 0 is code 1 ("Laki-Laki") and index 1 is code 2
     * ("Perempuan").
     */
    private val list = listOf("Laki-Laki", "Perempuan")
    private val database = Firebase.database.reference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditOrtuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ortu = Gson().fromJson(intent.getStringExtra("data"), OrtuModel::class.java)

        binding.textNIK.editText?.setText(ortu.nik)
        // The no-KK field shows the record's id, which is its key.
        binding.textNoKk.editText?.setText(ortu.id)
        binding.textKepalaKeluarga.editText?.setText(ortu.kepalaKeluarga)
        binding.textAlamat.editText?.setText(ortu.alamat)
        binding.textNoWa.editText?.setText(ortu.noWhatsApp)

        // The stored gender string seeds jk, so "2" gives 2 and the label "Perempuan"; any value
        // other than 1 is labelled "Perempuan".
        jk = ortu.jenisKelamin!!.toInt()
        binding.inputJenisKelamin.editText?.setText(if (jk == 1) "Laki-Laki" else "Perempuan")

        val jenisKelaminAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list)
        val jenisKelaminView = binding.inputJenisKelamin.editText as AutoCompleteTextView
        jenisKelaminView.setAdapter(
            jenisKelaminAdapter
        )
        // Position i maps to code i + 1, so picking "Perempuan" (i = 1) sets jk to 2; without a
        // pick, jk keeps the stored value.
        jenisKelaminView.setOnItemClickListener { adapterView, view, i, l ->
            jk = (i + 1)
        }
        binding.buttonLogin.setOnClickListener {

            val nik = binding.textNIK.editText?.text.toString()
            val kepalaKeluarga = binding.textKepalaKeluarga.editText?.text.toString()
            val nowa = binding.textNoWa.editText?.text.toString()
            val alamat = binding.textAlamat.editText?.text.toString()

            // The fields are checked in this order and only the first empty one is reported, so
            // nothing is saved until all four have text.
            if (nik.isEmpty()) {
                Utils.showToastError(this@EditOrtuActivity, "Nik masih kosong")
            } else if (kepalaKeluarga.isEmpty()) {
                Utils.showToastError(this@EditOrtuActivity, "Kepala Keluarga masih kosong")
            } else if (nowa.isEmpty()) {
                Utils.showToastError(this@EditOrtuActivity, "No WhatsApp masih kosong")
            } else if (alamat.isEmpty()) {
                Utils.showToastError(this@EditOrtuActivity, "Alamat masih kosong")
            } else {
                saveOrtu(nik, kepalaKeluarga, nowa, alamat)
            }

        }
    }

    private fun saveOrtu(
        nik: String,
        kepalaKeluarga: String,
        nowa: String,
        alamat: String
    ) {

        // The model is built fresh from the form and jk; the no-KK text is never read, so the node
        // key comes from Constant.getId and not from the form.
        var ortuModel = OrtuModel()
        ortuModel.alamat = (alamat)
        ortuModel.noWhatsApp = (nowa)
        ortuModel.nik = (nik)
        ortuModel.jenisKelamin = (jk.toString())
        ortuModel.kepalaKeluarga = (kepalaKeluarga)

        // setValue on orangtua/<id> overwrites everything at that node with ortuModel's fields.
        database.child("orangtua").child(Constant.getId(this@EditOrtuActivity).toString())
            .setValue(ortuModel).addOnCompleteListener {

                // A failed write keeps the screen open with what was typed.
                if (it.isSuccessful) {
                    Utils.showToastSuccess(this@EditOrtuActivity, "Berhasil Menyimpan")
                    finish()
                } else Utils.showToastError(this@EditOrtuActivity, "Gagal Menyimpan")

            }
    }
}
