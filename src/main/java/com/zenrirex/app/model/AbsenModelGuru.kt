/*
 * Same fields as AbsenModel but keyed by idGuru, with time defaulting to 0.
 */
package com.zenrirex.app.model

data class AbsenModelGuru(
    var type: Int? = null,
    var idGuru: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var time: Long? = 0,
    var idAbsen : String ? = null
)
