/*
 * Holds one school year's report cards and its precomputed semester averages.
 */
package com.zenrirex.app.adapter

import com.zenrirex.app.model.RaportModel

data class YearRaportData(
    val yearName: String,
    val yearKey: String,
    val raportList: List<RaportModel>,
    val averageSem1: String,
    val averageSem2: String
)
