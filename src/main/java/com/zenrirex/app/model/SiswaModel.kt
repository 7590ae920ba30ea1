/*
 * Holds one student record, with eleven string fields and optional lat/lng coordinates. It makes
 * that record Parcelable by writing the fields in a fixed order, and the Parcel constructor reads
 * them back in that order. All properties default to null, so a no-argument constructor also
 * exists for reflection-based mappers.
 */
package com.zenrirex.app.model

import android.os.Parcel
import android.os.Parcelable

data class SiswaModel(
    var id: String? = null,
    var nama: String? = null,
    var nisn: String? = null,
    var email: String? = null,
    var alamat: String? = null,
    var tempatLahir: String? = null,
    var tanggalLahir: String? = null,
    var jenisKelamin: String? = null,
    var noWhatsApp: String? = null,
    var noKK: String? = null,
    var tahunMasuk: String? = null,
    var lat: Double? = null,
    var lng: Double? = null
) : Parcelable {

    /**
     * Reads the eleven strings in declaration order, then lat and lng through readValue. This
     * matches writeToParcel position for position, so a new property must go into both at the same
     * place.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    /**
     * Mirrors the constructor's read order. Swapping two writeString calls would silently swap
     * those two fields on the receiving side, because strings carry no names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nama)
        parcel.writeString(nisn)
        parcel.writeString(email)
        parcel.writeString(alamat)
        parcel.writeString(tempatLahir)
        parcel.writeString(tanggalLahir)
        parcel.writeString(jenisKelamin)
        parcel.writeString(noWhatsApp)
        parcel.writeString(noKK)
        parcel.writeString(tahunMasuk)
        // writeValue tags the value's type, so a missing coordinate survives as null instead of
        // turning into 0.0 as writeDouble would make it.
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so it becomes the static field that Parcel reading looks up
     * to rebuild SiswaModel instances.
     */
    companion object CREATOR : Parcelable.Creator<SiswaModel> {
        override fun createFromParcel(parcel: Parcel): SiswaModel {
            return SiswaModel(parcel)
        }

        override fun newArray(size: Int): Array<SiswaModel?> {
            return arrayOfNulls(size)
        }
    }
}
