/*
 * Holds an amount and a locked quantity and carries them through a Parcel as a float followed by
 * an int. createFromParcel reads them back in that same order. This works because Kotlin evaluates
 * named arguments in the order they are written at the call site, so swapping those two lines
 * would swap the reads.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CashbackLockedVoucher(
    val amount: Float,
    val quantityLocked: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(amount)
        out.writeInt(quantityLocked)
    }

    class CashbackLockedVoucherCreator : Parcelable.Creator<CashbackLockedVoucher> {
        override fun createFromParcel(parcel: Parcel): CashbackLockedVoucher {
            return CashbackLockedVoucher(
                amount = parcel.readFloat(),
                quantityLocked = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<out CashbackLockedVoucher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackLockedVoucher> = CashbackLockedVoucherCreator()
    }
}
