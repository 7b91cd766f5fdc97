/*
 * Carries the full detail view of a cashback merchant and parcels it by hand: the same ten fields
 * as CashbackMerchant, plus descriptions, conditions and utilisation steps. Those ten fields are
 * written and read in the same order and encoding as in CashbackMerchant, and the extra fields are
 * appended after potentialBoostValue. writeToParcel and
 * CashbackMerchantDetailsCreator.createFromParcel must stay in lockstep, because a Parcel has no
 * field names and one mismatch shifts every later read.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import merchant.CashbackMerchantInfo

@Keep
data class CashbackMerchantDetails(
    override val id: String,
    override val name: String,
    override val logo: String,
    val categories: List<String>,
    override val cashbackList: List<Cashback>,
    override val type: CashbackType,
    override val applicationUrl: String?,
    val isFavorite: Boolean,
    override val boostStatus: CashbackBoostStatus?,
    override val potentialBoostValue: String?,
    val shortDescription: String?,
    val description: String?,
    val conditions: String?,
    val utilizationStep: List<UtilisationStep>

) : CashbackMerchantInfo, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(logo)
        out.writeStringList(categories)
        out.writeInt(cashbackList.size)
        // Count, then inline entries; the reader sizes its ArrayList from this count and calls
        // Cashback.CREATOR once per entry.
        cashbackList.forEach { it.writeToParcel(out, flags) }
        out.writeParcelable(type, flags)
        out.writeString(applicationUrl)
        out.writeInt(if (isFavorite) 1 else 0)
        // A 0/1 marker comes before the optional enum name. For example, a null boostStatus writes
        // only 0, while a non-null one writes 1 and then its name.
        if(boostStatus == null){
            out.writeInt(0)
        }
        else{
            out.writeInt(1)
            out.writeString(boostStatus.name)
        }
        out.writeString(potentialBoostValue)
        // These three nullable strings are written directly, since writeString records null and
        // readString returns it on the reading side.
        out.writeString(shortDescription)
        out.writeString(description)
        out.writeString(conditions)
        // Same count-plus-entries layout as cashbackList, here for UtilisationStep; an empty list
        // writes only 0.
        out.writeInt(utilizationStep.size)
        utilizationStep.forEach { it.writeToParcel(out, flags) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CashbackMerchantDetails> = CashbackMerchantDetailsCreator()
    }

    class CashbackMerchantDetailsCreator: Parcelable.Creator<CashbackMerchantDetails> {
        override fun createFromParcel(parcel: Parcel): CashbackMerchantDetails {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val logo = parcel.readString()!!
            val categories = parcel.createStringArrayList()!!
            val listSize = parcel.readInt()
            val cashbackList = ArrayList<Cashback>(listSize)
            for (i in 0 until listSize) {
                cashbackList.add(Cashback.CREATOR.createFromParcel(parcel))
            }
            // This class's class loader is used to resolve CashbackType, and a null result is
            // rejected by !!.
            val type = parcel.readParcelable<CashbackType>(CashbackMerchantDetails::class.java.classLoader)!!
            val applicationUrl = parcel.readString()
            val isFavorite = parcel.readInt() != 0
            val boostStatus : CashbackBoostStatus? = if(parcel.readInt() == 0) null else CashbackBoostStatus.valueOf(parcel.readString()!!)
            val potentialBoostValue = parcel.readString()
            val shortDescription = parcel.readString()
            val description = parcel.readString()
            val conditions = parcel.readString()
            // Read after conditions to match the write order. With a count of 0 the loop does not
            // run and utilizationStep stays empty.
            val utilizationStepSize = parcel.readInt()
            val utilizationStep = ArrayList<UtilisationStep>(utilizationStepSize)
            for (i in 0 until utilizationStepSize) {
                utilizationStep.add(UtilisationStep.CREATOR.createFromParcel(parcel))
            }

            return CashbackMerchantDetails(
                id,
                name,
                logo,
                categories,
                cashbackList,
                type,
                applicationUrl,
                isFavorite,
                boostStatus,
                potentialBoostValue,
                shortDescription,
                description,
                conditions,
                utilizationStep
            )
        }

        /**
         * Required by Parcelable.Creator for typed array creation; every entry starts as null.
         */
        override fun newArray(size: Int): Array<CashbackMerchantDetails?> {
            return arrayOfNulls(size)
        }

    }
}
