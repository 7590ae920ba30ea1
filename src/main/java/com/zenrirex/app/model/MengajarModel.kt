/*
 * Holds records made of string ids, a Long idKelas, mapel, namaKelas and a list of JadwalModel
 * entries (hari, jamMulai, jamSelesai). It lets MengajarModel travel in a Parcel: writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. JadwalModel is not Parcelable, so its three strings are flattened into the parent's
 * parcel.
 */
package com.zenrirex.app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * All three properties default to null, so Kotlin generates a no-argument constructor, which
 * reflection-based mappers need.
 */
data class JadwalModel(
    var hari: String? = null,
    var jamMulai: String? = null,
    var jamSelesai: String? = null
)

data class MengajarModel(
    var idMengajar: String? = null,
    var idGuru: String? = null,
    var idKelas: Long? = null,
    var mapel: String? = null,
    var namaKelas: String? = null,
    var jadwal: List<JadwalModel>? = null
) : Parcelable {

    /**
     * The jadwal list goes through the parcel as its size (-1 for null) followed by three strings
     * per item.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { size ->
            if (size < 0) null
            else List(size) { JadwalModel(parcel.readString(), parcel.readString(), parcel.readString()) }
        }
    )

    /**
     * The write order must match the reads in the Parcel constructor exactly. A field added in one
     * place and not the other shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idMengajar)
        parcel.writeString(idGuru)
        // writeValue stores a type tag before the value, so a null idKelas reads back as null
        // rather than as 0.
        parcel.writeValue(idKelas)
        parcel.writeString(mapel)
        parcel.writeString(namaKelas)
        // An empty list writes 0 and reads back as an empty list, not null. Each item then takes
        // exactly three writeString calls, which are the three reads per item in the constructor.
        parcel.writeInt(jadwal?.size ?: -1)
        jadwal?.forEach {
            parcel.writeString(it.hari)
            parcel.writeString(it.jamMulai)
            parcel.writeString(it.jamSelesai)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel reading
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<MengajarModel> {
        override fun createFromParcel(parcel: Parcel): MengajarModel {
            return MengajarModel(parcel)
        }

        override fun newArray(size: Int): Array<MengajarModel?> {
            return arrayOfNulls(size)
        }
    }
}
