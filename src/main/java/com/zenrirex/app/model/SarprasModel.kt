/*
 * A plain holder of one record's fields; every property defaults to null, so a no-argument
 * constructor exists for reflective mapping.
 */
package com.zenrirex.app.model

data class SarprasModel(
    var id: String? = null,
    var namaSarpras: String? = null,
    var namaBarang: String? = null,
    var lokasi: String? = null,
    var jumlah: Long? = null,
    var satuan: String? = null,
    var kondisi: String? = null,
    var fotoSarpras: String? = null
)
