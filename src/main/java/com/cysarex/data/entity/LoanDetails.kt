/*
 * Carries loan figures for one account and lets Android parcel them between components. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR hands that
 * constructor to the framework. Nullable numbers travel as an int flag followed, when present, by
 * the double.
 */
package com.cysarex.data.entity

import android.os.Parcel
import android.os.Parcelable

data class LoanDetails(
    val accountId: Long,
    val nextPaymentDate: String?,
    val nextPaymentAmount: Double?,
    val maturityDate: String?,
    val openingDate: String?,
    val interestRate: Double?,
    val type: String?,
    val borrowedCapital: Double?,
    val repaidCapital: Double?,
    val remainingCapital: Double?,
    val totalEstimatedInterests: Double?
) : Parcelable {
    /**
     * Each read must match writeToParcel's order, or every later field shifts and is read as the
     * wrong type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        }
    )

    /**
     * Fields are written in declaration order, which the parcel constructor mirrors; nullable
     * strings go straight through writeString, which accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(accountId)
        parcel.writeString(nextPaymentDate)
        // For example, null writes only 0, while 12.5 writes 1 and then 12.5, so a reader always
        // meets the flag before any value.
        if (nextPaymentAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(nextPaymentAmount)
        }
        parcel.writeString(maturityDate)
        parcel.writeString(openingDate)
        if (interestRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(interestRate)
        }
        parcel.writeString(type)
        if (borrowedCapital == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(borrowedCapital)
        }
        if (repaidCapital == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(repaidCapital)
        }
        if (remainingCapital == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(remainingCapital)
        }
        if (totalEstimatedInterests == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalEstimatedInterests)
        }
    }

    /**
     * Zero marks no special contents, such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up this object by the name CREATOR to rebuild single instances and arrays from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoanDetails> {
        override fun createFromParcel(parcel: Parcel): LoanDetails = LoanDetails(parcel)

        override fun newArray(size: Int): Array<LoanDetails?> = arrayOfNulls(size)
    }
}
