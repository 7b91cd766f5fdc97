/*
 * Holds one owned cashback order with its merchant details and lets it be passed through an
 * Android Parcel. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must be changed
 * together. CashbackOwnedVoucher nests this parcel format inside its own.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime

@Keep
data class CashbackOwnedMerchant(
    val merchantId: String,
    val orderId: String,
    val orderDate: String,
    val orderStatus: String,
    val cashbackPercentage: Float,
    val merchantName: String,
    val merchantLogo: String,
    val online: Boolean,
    val offline: Boolean,
    val link: String?
) : Parcelable {
    /**
     * Parses orderDate again on every access and renders it day first, for example 05/03/2024.
     */
    val orderDateFormatted: String
        get() = BkDateTime(orderDate).toString("dd/MM/yyyy")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackOwnedMerchant> = object : Parcelable.Creator<CashbackOwnedMerchant> {
            // Reads must follow the exact order of writeToParcel. Each `!!` throws if a null
            // string was written for that field, so only link may be null.
            override fun createFromParcel(parcel: Parcel): CashbackOwnedMerchant {
                return CashbackOwnedMerchant(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CashbackOwnedMerchant?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(merchantId)
        dest.writeString(orderId)
        dest.writeString(orderDate)
        dest.writeString(orderStatus)
        dest.writeFloat(cashbackPercentage)
        dest.writeString(merchantName)
        dest.writeString(merchantLogo)
        // Booleans go out as 1 or 0 and are read back as `!= 0`, so any nonzero int means true.
        dest.writeInt(if (online) 1 else 0)
        dest.writeInt(if (offline) 1 else 0)
        dest.writeString(link)
    }
}
