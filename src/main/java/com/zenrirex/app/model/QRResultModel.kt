package com.zenrirex.app.model

/**
 * QR Result model
 */
data class QRResultModel(
    var guid: String? = null,
    var date: String? = null,
    var packageName: String? = null
)
