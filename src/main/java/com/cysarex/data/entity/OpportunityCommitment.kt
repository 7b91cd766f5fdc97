/*
 * Holds a commitment attached to an OpportunityBilling, with its date, type and remaining days all
 * kept as strings plus an optional engagement flag. It is written and read inside the parent's
 * parcel. OpportunityBilling calls writeToParcel and CREATOR directly, so this field order is part
 * of the parent's parcel layout.
 */
package com.cysarex.data.entity

import android.os.Parcel
import android.os.Parcelable

class OpportunityCommitment(
    val date: String,
    val type: String,
    val nbOfDaysRemaining: String,
    val isStillEngaged: Boolean?
) : Parcelable {

    override fun toString(): String =
        "OpportunityCommitment(date=$date, type=$type, nbOfDaysRemaining=$nbOfDaysRemaining, " +
            "isStillEngaged=$isStillEngaged)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is OpportunityCommitment -> false
        date != other.date -> false
        type != other.type -> false
        nbOfDaysRemaining != other.nbOfDaysRemaining -> false
        isStillEngaged != other.isStillEngaged -> false
        else -> true
    }

    override fun hashCode(): Int =
        ((date.hashCode() * 31 + type.hashCode()) * 31 + nbOfDaysRemaining.hashCode()) * 31 +
            (isStillEngaged?.hashCode() ?: 0)

    override fun describeContents(): Int = 0

    /**
     * When isStillEngaged is present it takes two ints: marker 1, then 1 for true or 0 for false.
     * When it is null it takes the single int 0, so all three states of Boolean? survive the round
     * trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(date)
            writeString(type)
            writeString(nbOfDaysRemaining)
            if (isStillEngaged == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isStillEngaged) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpportunityCommitment> =
            object : Parcelable.Creator<OpportunityCommitment> {
                // The nested if reads the marker first and reads the value only when the marker is
                // nonzero. Any nonzero value comes back as true.
                override fun createFromParcel(parcel: Parcel): OpportunityCommitment =
                    OpportunityCommitment(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<OpportunityCommitment?> =
                    arrayOfNulls(size)
            }
    }
}
