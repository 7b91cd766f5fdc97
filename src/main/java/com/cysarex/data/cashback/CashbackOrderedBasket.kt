/*
 * Describes an ordered basket by its amount, a locked quantity and a queried quantity, and derives
 * how many are unlocked; only the three constructor values are parcelled.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackOrderedBasket(
    val amount: Float,
    val quantityLocked: Int,
    val quantityQuery: Int
) : Parcelable {

    /**
     * Computed once at construction and not parcelled; for example, query 5 and locked 3 give 2,
     * and it goes negative if locked exceeds query.
     */
    val quantityUnlocked: Int = quantityQuery - quantityLocked

    /**
     * Same result as quantityUnlocked != 0.
     */
    fun hasUnlockedVouchers(): Boolean {
        return quantityLocked != quantityQuery
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeInt(quantityLocked)
        parcel.writeInt(quantityQuery)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CashbackOrderedBasket> {
        override fun createFromParcel(parcel: Parcel) = CashbackOrderedBasket(
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<CashbackOrderedBasket?> = arrayOfNulls(size)
    }
}
