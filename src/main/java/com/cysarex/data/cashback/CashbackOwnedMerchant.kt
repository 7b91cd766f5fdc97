/*
 * Stores one purchase at a merchant as a flat record: order identifiers, date and status as
 * strings, a numeric purchase id, a cashback percentage, the merchant's display name and logo, and
 * online and offline flags. writeToParcel and CREATOR.createFromParcel move every field in one
 * fixed order, and the two must be changed together.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackOwnedMerchant(
    val merchantId: String,
    val orderId: String,
    val billNumber: String,
    val orderDate: String,
    val orderStatus: String,
    val purchaseId: Int,
    val cashbackPercentage: Float,
    val merchantName: String,
    val merchantLogo: String,
    val online: Boolean,
    val offline: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(orderId)
        parcel.writeString(billNumber)
        parcel.writeString(orderDate)
        parcel.writeString(orderStatus)
        // The int and float sit between string fields, so the reader must call readInt and
        // readFloat at exactly these positions.
        parcel.writeInt(purchaseId)
        parcel.writeFloat(cashbackPercentage)
        parcel.writeString(merchantName)
        parcel.writeString(merchantLogo)
        // The flags are stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeInt(if (offline) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CashbackOwnedMerchant> {
        /**
         * Reads must follow the write order exactly; swapping two of the string reads would
         * compile and run but silently exchange values, such as orderId and billNumber.
         */
        override fun createFromParcel(parcel: Parcel) = CashbackOwnedMerchant(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CashbackOwnedMerchant?> = arrayOfNulls(size)
    }
}
