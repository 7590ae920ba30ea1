/*
 * Holds one agenda whose start date and optional end date are ISO yyyy-MM-dd strings, and derives
 * three values from them: its status against the device's current date, whether it spans several
 * days, and its inclusive day count.
 */
package com.zenrirex.app.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

data class AgendaModel(
    val id: String = "",
    val namaAgenda: String = "",
    val tglMulai: String = "",      // format: "yyyy-MM-dd"
    val tglAkhir: String? = null,   // null = 1 hari saja
    val jam: String? = null,
    val deskripsi: String? = null,
    val createdAt: Long = 0
) {
    enum class Status { MENDATANG, BERLANGSUNG, SELESAI }

    /**
     * Hitung status agenda berdasarkan tanggal hari ini.
     */
    val status: Status get() {
        val today = LocalDate.now()
        val mulai = LocalDate.parse(tglMulai, DateTimeFormatter.ISO_LOCAL_DATE)
        val akhir = if (!tglAkhir.isNullOrEmpty())
            LocalDate.parse(tglAkhir, DateTimeFormatter.ISO_LOCAL_DATE)
        else mulai

        // Both ends are inclusive, and the start is checked first: an agenda running from the 1st
        // to the 3rd is in progress on each of those days and finished from the 4th.
        return when {
            today.isBefore(mulai)  -> Status.MENDATANG
            today.isAfter(akhir)   -> Status.SELESAI
            else                   -> Status.BERLANGSUNG
        }
    }

    val isRentang: Boolean
        get() = !tglAkhir.isNullOrEmpty() && tglAkhir != tglMulai

    val jumlahHari: Int
        get() {
            if (!isRentang) return 1
            return try {
                // DAYS.between leaves out the end day, so the +1 makes start the 1st and end the
                // 3rd give 3; an unparsable date falls back to 1.
                ChronoUnit.DAYS.between(
                    LocalDate.parse(tglMulai, DateTimeFormatter.ISO_LOCAL_DATE),
                    LocalDate.parse(tglAkhir!!, DateTimeFormatter.ISO_LOCAL_DATE)
                ).toInt() + 1
            } catch (e: Exception) { 1 }
        }
}
