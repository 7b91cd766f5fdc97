/*
 * Holds one merchant's cashback data and flattens it into a Parcel field by field, then the
 * companion creator rebuilds it by reading the same sequence back. Cashback entries and the
 * loyalty offer write themselves through their own writeToParcel and are read back through their
 * CREATOR objects. The nullable boost and loyalty fields are each preceded by an int presence
 * flag.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.cashback2.MerchantCashback
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.cysarex.data.cashback.Cashback

@Keep
data class CashbackMerchant(
    override val id: String,
    override val name: String,
    val logo: String,
    val categories: List<String>,
    override val cashbackList: List<Cashback>,
    override val type: CashbackType,
    val applicationUrl: String?,
    val isFavorite: Boolean,
    override val boostStatus: MerchantBoostStatus?,
    val potentialBoostValue: String?,
    val loyaltyOffer: CashbackMerchantLoyalty?,
    val isSuggested: Boolean = false,
) : MerchantCashback, Parcelable {

    /**
     * Fields are written in the exact order that createFromParcel reads them, so adding, dropping
     * or reordering a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logo)
        dest.writeStringList(categories)
        // The count prefix tells the reader's loop how many Cashback entries follow; an empty list
        // writes only 0.
        dest.writeInt(cashbackList.size)
        for (cashback in cashbackList) {
            cashback.writeToParcel(dest, flags)
        }
        dest.writeParcelable(type, flags)
        dest.writeString(applicationUrl)
        dest.writeInt(if (isFavorite) 1 else 0)
        // A lone 0 stands for null, while 1 is followed by the enum name, which createFromParcel
        // turns back into a constant with valueOf.
        if (boostStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(boostStatus.name)
        }
        dest.writeString(potentialBoostValue)
        if (loyaltyOffer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loyaltyOffer.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isSuggested) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashbackMerchant> {
        override fun createFromParcel(parcel: Parcel): CashbackMerchant {
            return CashbackMerchant(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                ArrayList<Cashback>().apply {
                    // Reads the count written before the list and decodes exactly that many
                    // entries in sequence.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Cashback.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readParcelable(CashbackMerchant::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) MerchantBoostStatus.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) CashbackMerchantLoyalty.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CashbackMerchant?> {
            return arrayOfNulls(size)
        }
    }

    // "2089" is the id of the "our selection" category
    val hasOurSelectionCategory: Boolean
        get() = categories.contains("2089")
}
