/*
 * A flat schedule row whose namaGuru and fotoGuru are vars, so they can be set after it is
 * created.
 */
package com.zenrirex.app.adapter

data class FlattenedJadwal(
    val mapel: String?,
    val hari: String?,
    val jamMulai: String?,
    val jamSelesai: String?,
    val idMengajar: String?,
    val idGuru: String? = null,
    var namaGuru: String? = null,
    var fotoGuru: String? = null
)
