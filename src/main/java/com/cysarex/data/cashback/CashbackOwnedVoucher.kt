/*
 * Holds a voucher the user already owns, with its merchant, and passes it between Android
 * components as a Parcelable. The date helpers parse expiredAt again on every access, so
 * formattedDate and hasExpired follow the stored string and the current clock. displayedCode is
 * not a constructor property. It is therefore left out of equals, hashCode, copy and the parcel,
 * and is rebuilt when the voucher is unparcelled.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cysarex.utils.date.BkDateTime

import util.isNotNullOrEmpty

@Keep
data class CashbackOwnedVoucher(val id: String,
                                val barcode: String,
                                val encoding: String,
                                val pin: String?,
                                val amount: Float,
                                val isArchived: Boolean,
                                val status: String,
                                val expiredAt: String?,
                                val primaryCode: String,
                                val merchant: CashbackOwnedMerchant) : Parcelable {
    // Falls back to the barcode when there is no usable primary code
    val displayedCode = if (isNotNullOrEmpty(primaryCode)) {
        primaryCode
    } else {
        barcode
    }

    /**
     * Parsed fresh on each read with a pattern whose Z expects a numeric offset; the result is
     * never cached.
     */
    val expiatedDate: BkDateTime
        get() = BkDateTime.parse(expiredAt, "yyyy-MM-dd'T'HH:mm:ssZ")

    val formattedDate: String
        get() = expiatedDate.toLocalDate().toString("dd/MM/yyyy")


    /**
     * Compares against the clock at call time, so the same instance can flip from false to true.
     */
    fun hasExpired(): Boolean {
        return expiatedDate.isBefore(BkDateTime.now())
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
        // The Boolean is stored as an int, 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isArchived) 1 else 0)
        dest.writeString(status)
        dest.writeString(expiredAt)
        dest.writeString(primaryCode)
        // Merchant fields go in inline rather than through writeParcelable, so no class name
        // precedes them and CashbackOwnedMerchant.CREATOR must read them last.
        merchant.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<CashbackOwnedVoucher> {
        override fun createFromParcel(parcel: Parcel): CashbackOwnedVoucher {
            // Reads mirror writeToParcel in order; the !! assumes the non-null fields came back
            // non-null, while pin and expiredAt may stay null.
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
                 CashbackOwnedMerchant.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CashbackOwnedVoucher?> {
            return arrayOfNulls(size)
        }
    }
}
