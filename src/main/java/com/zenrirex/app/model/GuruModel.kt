/*
 * Holds a GuruModel record as ten nullable string fields, each defaulting to null, so an instance
 * can be built with no arguments.
 */
package com.zenrirex.app.model

data class GuruModel(
    val nama          : String? = null,
    val email         : String? = null,
    val pendidikanTerakhir: String? = null,
    val tanggalLahir  : String? = null,
    val username      : String? = null,
    val foto          : String? = null,
    val jabatan       : String? = null,
    val tugasTambahan : String? = null,
    val whatsApp      : String? = null,
    val waStatus      : String? = null
)
