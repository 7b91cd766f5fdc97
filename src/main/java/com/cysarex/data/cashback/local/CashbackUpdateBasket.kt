/*
 * Carries a basket update as an amount and a quantity, and lets it be passed through an Android
 * Parcel. writeToParcel writes the float and then the int, and CREATOR reads them back in that
 * order.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CashbackUpdateBasket(
    val amount: Float,
    val quantityQuery: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CashbackUpdateBasket> {
            override fun createFromParcel(parcel: Parcel): CashbackUpdateBasket {
                // The read order must match writeToParcel. Swapping the two reads would
                // misinterpret the bytes.
                return CashbackUpdateBasket(
                    parcel.readFloat(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CashbackUpdateBasket?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(amount)
        dest.writeInt(quantityQuery)
    }

}
