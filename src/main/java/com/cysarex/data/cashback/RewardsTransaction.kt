/*
 * Represents one cashback transaction and moves it across Android components as a Parcelable.
 * Constructor values are parceled in a fixed order, and each nullable enum is preceded by a
 * presence int and stored by name. The creator reads them back in the same order. purchaseDate,
 * isInHouse and isExpirationMalus are derived once when an instance is built. Being body
 * properties, they take no part in the data class's equals, hashCode or copy parameters.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime
import com.cysarex.data.cashback.local.DoubleValue
import app.cashback2.VoucherEventType
import com.cyrotia.network.dto.json.transaction.CashbackType

@Keep
data class RewardsTransaction(
    val id: String,
    val amount: DoubleValue,
    val cashback: DoubleValue,
    val status: RewardsTransactionsType?,
    val purchaseDateStr: String,
    val merchantId: String,
    val merchantName: String,
    val merchantLogo: String,
    val provider: String,
    val type: CashbackType,
    val transactionType: VoucherEventType?,
    val isBoosted: Boolean,
    val sponseeId: String?,
    val validationDate: String,
) : Parcelable {

    /**
     * Built eagerly from purchaseDateStr, so a copy with a new string gets a fresh value.
     */
    val purchaseDate: BkDateTime = BkDateTime(purchaseDateStr)
    /**
     * Both flags are false when transactionType is null.
     */
    val isInHouse: Boolean = transactionType == VoucherEventType.INTERNAL_DEFAULT
    val isExpirationMalus: Boolean = transactionType == VoucherEventType.INTERNAL_EXPIRATION

    override fun describeContents(): Int {
        return 0
    }

    class RewardsTransactionCreator : Parcelable.Creator<RewardsTransaction> {
        override fun createFromParcel(parcel: Parcel): RewardsTransaction {
            return RewardsTransaction(
                id = parcel.readString()!!,
                amount = DoubleValue.CREATOR.createFromParcel(parcel),
                cashback = DoubleValue.CREATOR.createFromParcel(parcel),
                status = if (parcel.readInt() == 0) null else RewardsTransactionsType.valueOf(parcel.readString()!!),
                purchaseDateStr = parcel.readString()!!,
                merchantId = parcel.readString()!!,
                merchantName = parcel.readString()!!,
                merchantLogo = parcel.readString()!!,
                provider = parcel.readString()!!,
                type = parcel.readParcelable(RewardsTransaction::class.java.classLoader)!!,
                transactionType = if (parcel.readInt() == 0) null else VoucherEventType.valueOf(parcel.readString()!!),
                isBoosted = parcel.readInt() != 0,
                sponseeId = parcel.readString(),
                validationDate = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RewardsTransaction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsTransaction> = RewardsTransactionCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order here must match createFromParcel field for field, since a swap would shift
        // every later read.
        with(out) {
            writeString(id)
            amount.writeToParcel(this, flags)
            cashback.writeToParcel(this, flags)

            if (status != null) {
                writeInt(1)
                writeString(status.name)
            } else {
                writeInt(0)
            }

            writeString(purchaseDateStr)
            writeString(merchantId)
            writeString(merchantName)
            writeString(merchantLogo)
            writeString(provider)
            writeParcelable(type, flags)

            if (transactionType != null) {
                writeInt(1)
                writeString(transactionType.name)
            } else {
                writeInt(0)
            }

            // Booleans travel as 1 or 0; the reader treats any non-zero value as true.
            writeInt(if (isBoosted) 1 else 0)
            writeString(sponseeId)
            writeString(validationDate)
        }
    }
}
