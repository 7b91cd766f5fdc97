package com.cysarex.data.iban

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Iban(
    val id: String,
    val iban: String,
    val ownerName: String?,
    val label: String?,
    val main: Boolean,
    val canDelete: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(iban)
        // ownerName and label may be null, so writeString stores null and the reader keeps them
        // nullable. id and iban use !! instead.
        parcel.writeString(ownerName)
        parcel.writeString(label)
        // Booleans are stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (main) 1 else 0)
        parcel.writeInt(if (canDelete) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Iban> {
        override fun createFromParcel(parcel: Parcel): Iban {
            // Read order must match the write order: id, iban, ownerName, label, main, canDelete.
            return Iban(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Iban?> {
            return arrayOfNulls(size)
        }
    }
}
