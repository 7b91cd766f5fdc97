/*
 * Describes a voucher offer, with its amount, available quantity, optional expiry and sold-out
 * flag, parcelled field by field.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackVoucher(val amount: Float,
                           val quantityAvailable: Int,
                           val expirationDate: String?,
                           val soldOut: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(amount)
        dest.writeInt(quantityAvailable)
        // May be null; writeString accepts null and readString returns it, so the reader uses no
        // !! here.
        dest.writeString(expirationDate)
        // Stored as 1 or 0 and restored with != 0.
        dest.writeInt(if (soldOut) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CashbackVoucher> {
        override fun createFromParcel(parcel: Parcel): CashbackVoucher {
            // Arguments follow the writeToParcel order exactly.
            return CashbackVoucher(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CashbackVoucher?> {
            return arrayOfNulls(size)
        }
    }
}
