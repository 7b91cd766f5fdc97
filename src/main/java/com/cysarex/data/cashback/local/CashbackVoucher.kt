/*
 * Holds one cashback voucher offer and lets it travel in an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field, in the same order.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime

@Keep
data class CashbackVoucher(
    val amount: Float,
    val quantityAvailable: Int,
    val expirationDate: BkDateTime?,
    val soldOut: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeInt(quantityAvailable)
        parcel.writeParcelable(expirationDate, flags)
        parcel.writeInt(if (soldOut) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CashbackVoucher> {

        override fun createFromParcel(parcel: Parcel): CashbackVoucher {
            // Reads back in the order writeToParcel wrote: a float, an int, the nullable
            // expiration date, then an int where any nonzero value means sold out. If only one
            // side changes, every later field is misread.
            return CashbackVoucher(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readParcelable(CashbackVoucher::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CashbackVoucher?> {
            return arrayOfNulls(size)
        }
    }
}
