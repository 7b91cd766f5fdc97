/*
 * Holds an owned cashback voucher together with the merchant it belongs to, and lets it be passed
 * through an Android Parcel. writeToParcel writes the voucher's own fields in constructor order
 * and then appends the merchant's fields. CREATOR reads them back in the same sequence, handing
 * the rest of the parcel to CashbackOwnedMerchant.CREATOR.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime
import util.isNotNullOrEmpty

@Keep
data class CashbackOwnedVoucher(
    val id: String,
    val barcode: String,
    val encoding: String,
    val pin: String?,
    val amount: Float,
    val isArchived: Boolean,
    val status: String,
    val expiredAt: String?,
    val primaryCode: String,
    val link: String?,
    val merchant: CashbackOwnedMerchant
) : Parcelable {
    /**
     * Declared in the class body, so it is computed once at construction and left out of equals,
     * hashCode, toString and copy arguments. It falls back to barcode whenever
     * isNotNullOrEmpty(primaryCode) is false.
     */
    val displayedCode: String = if (isNotNullOrEmpty(primaryCode)) primaryCode else barcode

    /**
     * Null when expiredAt is null, otherwise a fresh BkDateTime parsed on each access.
     */
    val expiatedDate: BkDateTime?
        get() = expiredAt?.let { BkDateTime(it) }

    /**
     * Returns an empty string when there is no expiry date, otherwise the local date as
     * dd/MM/yyyy.
     */
    val formattedDate: String
        get() = expiatedDate?.toLocalDate()?.toString("dd/MM/yyyy").orEmpty()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackOwnedVoucher> = object : Parcelable.Creator<CashbackOwnedVoucher> {
            // pin, expiredAt and link are the only fields read without `!!`, matching the nullable
            // constructor parameters.
            override fun createFromParcel(parcel: Parcel): CashbackOwnedVoucher {
                return CashbackOwnedVoucher(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    CashbackOwnedMerchant.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CashbackOwnedVoucher?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(barcode)
        dest.writeString(encoding)
        dest.writeString(pin)
        dest.writeFloat(amount)
        dest.writeInt(if (isArchived) 1 else 0)
        dest.writeString(status)
        dest.writeString(expiredAt)
        dest.writeString(primaryCode)
        dest.writeString(link)
        // Writes the merchant inline rather than as a separate parcelable, mirroring the read in
        // createFromParcel.
        merchant.writeToParcel(dest, flags)
    }
}
