/*
 * Holds an EkskulModel record of nine nullable strings and makes it Parcelable: writeToParcel
 * writes them in one fixed order, and CREATOR rebuilds an instance through the Parcel constructor,
 * which reads them back in that same order.
 */
package com.zenrirex.app.model

import android.os.Parcel
import android.os.Parcelable

data class EkskulModel(
    var id: String? = null,
    var nama: String? = null,
    var kategori: String? = null,
    var deskripsi: String? = null,
    var foto: String? = null,
    var pembinaId: String? = null,
    var pembinaName: String? = null,
    var ketuaId: String? = null,
    var ketuaName: String? = null
) : Parcelable {

    /**
     * Reads by position, so the order must match writeToParcel exactly; adding or reordering a
     * field in only one of them shifts every later value.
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
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nama)
        parcel.writeString(kategori)
        parcel.writeString(deskripsi)
        parcel.writeString(foto)
        parcel.writeString(pembinaId)
        parcel.writeString(pembinaName)
        parcel.writeString(ketuaId)
        parcel.writeString(ketuaName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EkskulModel> {
        override fun createFromParcel(parcel: Parcel): EkskulModel {
            return EkskulModel(parcel)
        }

        override fun newArray(size: Int): Array<EkskulModel?> {
            // Returns an array of nulls for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
