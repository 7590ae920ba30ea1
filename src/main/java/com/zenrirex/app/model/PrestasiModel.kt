/*
 * Holds one achievement record and makes it Parcelable so it can pass between Android components.
 * writeToParcel writes the fields in declaration order and Creator.createFromParcel reads them
 * back in that same order, so the two must change together. Strings and string lists use Parcel's
 * own null handling.
 */
package com.zenrirex.app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Prestasi model for single acievement
 */
data class PrestasiModel(
    var id: String? = null,
    var created_at: Long? = null,
    var foto_prestasi: String? = null,
    var jenis_peserta: String? = null,
    var jenis_prestasi: String? = null,
    var juara_peringkat: String? = null,
    var keterangan: String? = null,
    var nama_lomba: String? = null,
    var nama_siswa_tim: List<String>? = null,
    var siswa_ids: List<String>? = null,
    var tahun: String? = null,
    var tanggal: String? = null,
    var tingkat: String? = null,
    var updated_at: Long? = null
) : Parcelable {

    /**
     * The order of writes here is the parcel format, so a new field needs a write here and a read
     * at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable longs are prefixed with a presence flag
        created_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(foto_prestasi)
        parcel.writeString(jenis_peserta)
        parcel.writeString(jenis_prestasi)
        parcel.writeString(juara_peringkat)
        parcel.writeString(keterangan)
        parcel.writeString(nama_lomba)
        parcel.writeStringList(nama_siswa_tim)
        parcel.writeStringList(siswa_ids)
        parcel.writeString(tahun)
        parcel.writeString(tanggal)
        parcel.writeString(tingkat)
        updated_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PrestasiModel> {
        override fun createFromParcel(parcel: Parcel): PrestasiModel {
            // The arguments are positional and follow the write order. For example, a flag of 0
            // for created_at yields null and no long is read, which keeps the next readString
            // aligned.
            return PrestasiModel(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<PrestasiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrestasiModel> = Creator()
    }
}
