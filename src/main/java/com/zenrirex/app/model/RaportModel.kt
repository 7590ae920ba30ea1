package com.zenrirex.app.model

/**
 * Suffix 1 and 2 are the two semesters.
 */
data class RaportModel(
    var mapel: String? = null,
    var nilai1: Int? = null,
    var nilai2: Int? = null,
    var predikat1: String? = null,
    var predikat2: String? = null,
    var peringkat1: Int? = null,
    var peringkat2: Int? = null,
    var idTahunAjaran: String? = null
)
