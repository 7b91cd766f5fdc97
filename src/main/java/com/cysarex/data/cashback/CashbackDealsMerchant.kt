/*
 * Describes one merchant in the cashback deals list and turns it into a Parcel and back.
 * writeToParcel writes the fields in a fixed order, and the creator reads them in exactly that
 * order. A field that is added or moved must change on both sides together, or every later read
 * shifts.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import merchant.CashbackMerchantInfo

@Keep
data class CashbackDealsMerchant(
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
    val title: String,
) : CashbackMerchantInfo, Parcelable {
    /**
     * This is true only when the category ids include the exact string "2089".
     */
    val hasOurSelectionCategory: Boolean
        get() = categories.contains("2089")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(logo)
        out.writeStringList(categories)
        out.writeInt(cashbackList.size)
        for (e in cashbackList) {
            // Entries are written without a class header. For that reason the creator rebuilds
            // them with Cashback.CREATOR rather than readParcelable.
            e.writeToParcel(out, flags)
        }
        out.writeParcelable(type, flags)
        out.writeString(applicationUrl)
        out.writeInt(if (isFavorite) 1 else 0)
        // A nullable boost status is written as a flag int: 0 for null, or 1 followed by the enum
        // constant's name. The creator reads the flag first and reads the name only when the flag
        // is not 0.
        boostStatus.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(it.name)
            }
        }
        out.writeString(potentialBoostValue)
        out.writeString(title)
    }

    class CashbackDealsMerchantCreator : Parcelable.Creator<CashbackDealsMerchant> {
        override fun createFromParcel(parcel: Parcel): CashbackDealsMerchant {
            val id = parcel.readString()
            val name = parcel.readString()
            val logo = parcel.readString()
            val categories = parcel.createStringArrayList()
            val size = parcel.readInt()
            val listRes = mutableListOf<Cashback>()
            for (i in 0 until size) {
                listRes.add(Cashback.CREATOR.createFromParcel(parcel))
            }
            // Unlike the cashback entries, the type is written with writeParcelable, so it is read
            // back with a class loader.
            val type = parcel.readParcelable<CashbackType>(CashbackDealsMerchant::class.java.classLoader)
            val applicationUrl = parcel.readString()
            val isFavorite = (parcel.readInt() != 0)
            val boostStatus = parcel.readInt().let {
                when (it) {
                    0 -> {
                        null
                    }
                    else -> {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // CashbackBoostStatus constant.
                        CashbackBoostStatus.valueOf(parcel.readString()!!)
                    }
                }
            }
            val potentialBoostValue = parcel.readString()
            val title = parcel.readString()
            // Non-null fields are forced with !!, so a parcel holding null for id, name, logo,
            // categories, type or title throws NullPointerException here.
            return CashbackDealsMerchant(
                id = id!!,
                name = name!!,
                logo = logo!!,
                categories = categories!!,
                cashbackList = listRes,
                type = type!!,
                applicationUrl = applicationUrl,
                isFavorite = isFavorite,
                boostStatus = boostStatus,
                potentialBoostValue = potentialBoostValue,
                title = title!!,
            )
        }

        override fun newArray(size: Int): Array<out CashbackDealsMerchant?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackDealsMerchant> = CashbackDealsMerchantCreator()
    }
}
