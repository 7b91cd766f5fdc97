/*
 * Carries a basket amount and a query quantity between Android components as a Parcelable.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackUpdateBasket(
    val amount: Float,
    val quantityQuery: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(amount)
        // Order is float then int, and createFromParcel reads in the same order; swapping either
        // side would misread both values.
        dest.writeInt(quantityQuery)
    }

    companion object CREATOR : Parcelable.Creator<CashbackUpdateBasket> {
        override fun createFromParcel(parcel: Parcel): CashbackUpdateBasket {
            return CashbackUpdateBasket(
                parcel.readFloat(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<CashbackUpdateBasket?> {
            return arrayOfNulls(size)
        }
    }
}
