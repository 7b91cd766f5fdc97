/*
 * Holds a stored IBAN with its owner, label and flags, and writes itself to an Android Parcel and
 * rebuilds itself from one by hand.
 */
package com.cysarex.data.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Iban(
    val id: String,
    val accountId: Long?,
    val iban: String,
    val ownerName: String?,
    val label: String?,
    val main: Boolean,
    val canDelete: Boolean,
    val source: String
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Iban> {

            // Reads fields in exactly the order writeToParcel writes them. id, iban and source are
            // asserted non-null, so a parcel holding null in those places throws.
            override fun createFromParcel(parcel: Parcel) = Iban(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

            override fun newArray(size: Int) =
                arrayOfNulls<Iban>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A 0/1 marker comes before accountId because writeLong cannot carry null;
        // createFromParcel reads the marker to decide whether a long follows.
        if (accountId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(accountId)
        }
        dest.writeString(iban)
        dest.writeString(ownerName)
        dest.writeString(label)
        // Booleans go in as ints 1 or 0, and createFromParcel treats any non-zero value as true.
        dest.writeInt(if (main) 1 else 0)
        dest.writeInt(if (canDelete) 1 else 0)
        dest.writeString(source)
    }
}
