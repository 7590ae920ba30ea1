/*
 * Holds a type, idSiswa, lat/lng, idAbsen and a time that defaults to 0.
 */
package com.zenrirex.app.model

data class AbsenModel(
    var type: Int? = null,
    var idSiswa: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var time: Long? = 0,
    var idAbsen : String ? = null
)
