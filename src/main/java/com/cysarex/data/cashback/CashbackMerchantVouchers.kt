/*
 * Carries one merchant's identity, logo, online and offline flags, and its lists of cashback
 * offers and vouchers, and writes them to an Android Parcel so the object can pass between
 * components. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same
 * order: three strings, two flags, then each list as a count followed by its items, with each item
 * parcelled by its own class.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackMerchantVouchers(
    val id: String,
    val name: String,
    val logo: String,
    val online: Boolean,
    val offline: Boolean,
    val cashbacks: List<Cashback>,
    val vouchers: List<CashbackVoucher>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(logo)
        // Booleans go into the parcel as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeInt(if (offline) 1 else 0)
        // The size comes before the items so the reader knows how many to read back; for example,
        // two cashbacks write 2 and then two entries.
        parcel.writeInt(cashbacks.size)
        cashbacks.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(vouchers.size)
        vouchers.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CashbackMerchantVouchers> {
        /**
         * The !! on readString throws if the parcel holds a null at that position; the constructor
         * fields are non-null Strings, so the writer never puts one there.
         */
        override fun createFromParcel(parcel: Parcel) = CashbackMerchantVouchers(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            ArrayList<Cashback>().apply {
                // The count is read first, then each item is rebuilt by the item class's own
                // creator, which must consume exactly what its writeToParcel wrote or every later
                // read shifts.
                repeat(parcel.readInt()) {
                    add(Cashback.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<CashbackVoucher>().apply {
                repeat(parcel.readInt()) {
                    add(CashbackVoucher.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<CashbackMerchantVouchers?> = arrayOfNulls(size)
    }
}
