package com.zenrirex.app.model

/**
 * id is the No KK, the key of the orangtua node. jenisKelamin is "1" or "2".
 */
data class OrtuModel(
    var id: String? = null,
    var kepalaKeluarga: String? = null,
    var nik: String? = null,
    var alamat: String? = null,
    var noWhatsApp: String? = null,
    var jenisKelamin: String? = null
)
