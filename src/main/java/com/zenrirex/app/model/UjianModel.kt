package com.zenrirex.app.model

/**
 * The database stores the flag under "isKodeAktif", which the mapper does not bind to this
 * property, so readers set isKodeAktif from that child themselves.
 */
data class UjianModel(
    var idUjian: String? = null,
    var idMengajar: String? = null,
    var mapel: String? = null,
    var namaKelas: String? = null,
    var judulUjian: String? = null,
    var tanggal: String? = null,
    var waktuMulai: String? = null,
    var waktuSelesai: String? = null,
    var keterangan: String? = null,
    var kodeUjian: String? = null,
    var isKodeAktif: Boolean = false,
    var urlUjian: String? = null,
    var namaFile: String? = null,
    var filePath: String? = null
)
