/*
 * Holds one cashback merchant and carries it across Android Parcel boundaries with a hand-written
 * layout. writeToParcel emits fields in a fixed sequence, and
 * CashbackMerchantCreator.createFromParcel reads them back in exactly that sequence. Adding,
 * removing or reordering a field therefore means changing both sides together. Nested Cashback
 * entries and the CashbackType are written by their own parcel code.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import merchant.CashbackMerchantInfo

@Keep
data class CashbackMerchant(
    override val id: String,
    override val name: String,
    override val logo: String,
    val categories: List<String>,
    override val cashbackList: List<Cashback>,
    override val type: CashbackType,
    override val applicationUrl: String?,
    val isFavorite: Boolean,
    override val boostStatus: CashbackBoostStatus?,
    override val potentialBoostValue: String?
) : CashbackMerchantInfo, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * cashbackList is written as a count followed by each entry inline, not as a Parcelable list,
     * so the reader must loop over that count.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(logo)
        out.writeStringList(categories)
        out.writeInt(cashbackList.size)
        for (cashback in cashbackList) {
            cashback.writeToParcel(out, flags)
        }
        out.writeParcelable(type, flags)
        out.writeString(applicationUrl)
        out.writeInt(if (isFavorite) 1 else 0)
        // A marker int comes before the nullable boostStatus: 0 means null, and 1 means the enum
        // name string follows.
        if(boostStatus == null){
            out.writeInt(0)
        }
        else{
            out.writeInt(1)
            out.writeString(boostStatus.name)
        }
        out.writeString(potentialBoostValue)
    }


    // "2089" is the id of the "our selection" category
    val hasOurSelectionCategory: Boolean
        get() = categories.contains("2089")

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CashbackMerchant> = CashbackMerchantCreator()
    }

    class CashbackMerchantCreator: Parcelable.Creator<CashbackMerchant> {
        /**
         * Non-null fields are read with !!. A null string read here for id, name or logo, or a
         * null for categories or type, throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CashbackMerchant {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val logo = parcel.readString()!!
            val categories = parcel.createStringArrayList()!!
            val listSize = parcel.readInt()
            val cashbackList = ArrayList<Cashback>(listSize)
            for (i in 0 until listSize) {
                cashbackList.add(Cashback.CREATOR.createFromParcel(parcel))
            }
            val type = parcel.readParcelable<CashbackType>(CashbackMerchant::class.java.classLoader)!!
            val applicationUrl = parcel.readString()
            val isFavorite = parcel.readInt() != 0
            // valueOf throws IllegalArgumentException if the stored name matches no constant of
            // CashbackBoostStatus.
            val boostStatus : CashbackBoostStatus? = if(parcel.readInt() == 0) null else CashbackBoostStatus.valueOf(parcel.readString()!!)
            val potentialBoostValue = parcel.readString()
            return CashbackMerchant(
                id,
                name,
                logo,
                categories,
                cashbackList,
                type,
                applicationUrl,
                isFavorite,
                boostStatus,
                potentialBoostValue
            )
        }

        override fun newArray(size: Int): Array<CashbackMerchant?> {
            return arrayOfNulls(size)
        }

    }
}
