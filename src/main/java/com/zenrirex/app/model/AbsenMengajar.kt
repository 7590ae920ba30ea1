/*
 * Pairs an id and an idSiswa with a status string, each defaulting to null.
 */
package com.zenrirex.app.model

data class AbsenMengajar(
    var id : String?  = null,
    var idSiswa: String? =null,
    var status : String? =null
)
