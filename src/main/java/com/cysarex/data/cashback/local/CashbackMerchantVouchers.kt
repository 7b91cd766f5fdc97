/*
 * Bundles a merchant's details, cashbacks and vouchers so they can be passed as a Parcelable, and
 * reports how long it is until the first voucher expires. writeToParcel and the nested creator
 * work as a pair. Fields are written in a fixed order, with each list preceded by its size, and
 * createFromParcel reads them back in that same order. Nested objects are read and written by
 * their own CREATORs.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.data.cashback.Cashback
import com.cysarex.utils.date.BkDateTime
import java.time.LocalDate
import java.time.Period

@Keep
data class CashbackMerchantVouchers(
    val id: String,
    val name: String,
    val logo: String,
    val online: Boolean,
    val offline: Boolean,
    val breakable: Breakable,
    val cumulative: Cumulative,
    val cashbacks: List<Cashback>,
    val vouchers: List<CashbackVoucher>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackMerchantVouchers> = CashbackMerchantVouchersCreator()
    }

    /** Period between today and the earliest voucher expiration date, or null when no voucher expires. */
    fun getMonthRemainingExpiration(): Period? {
        // Vouchers without an expiration date are dropped first; if none remain, minWithOrNull
        // yields null and the method returns null.
        val expirationDate: BkDateTime? = vouchers.mapNotNull { it.expirationDate }.minWithOrNull { a, b -> a.compareTo(b) }
        return expirationDate?.let {
            // Only year, month and day are copied, so the time of day is ignored; a date already
            // passed gives a negative Period.
            val localDate = LocalDate.of(it.dateTime.year, it.dateTime.monthOfYear, it.dateTime.dayOfMonth)
            Period.between(LocalDate.now(), localDate)
        }
    }

    // Parcelable:

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 ints and nested objects write themselves inline; any change
     * to this order must be made in createFromParcel too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logo)
        dest.writeInt(if (online) 1 else 0)
        dest.writeInt(if (offline) 1 else 0)
        breakable.writeToParcel(dest, flags)
        cumulative.writeToParcel(dest, flags)
        // The count comes before the items so the reader knows how many to read; an empty list
        // writes just 0.
        dest.writeInt(cashbacks.size)
        cashbacks.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(vouchers.size)
        vouchers.forEach { it.writeToParcel(dest, flags) }
    }

    class CashbackMerchantVouchersCreator : Parcelable.Creator<CashbackMerchantVouchers> {
        override fun createFromParcel(parcel: Parcel): CashbackMerchantVouchers {
            // A null string here throws a NullPointerException rather than building a merchant
            // with null fields.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val logo = parcel.readString()!!
            val online = parcel.readInt() != 0
            val offline = parcel.readInt() != 0
            val breakable = Breakable.CREATOR.createFromParcel(parcel)
            val cumulative = Cumulative.CREATOR.createFromParcel(parcel)
            val cashbacksSize = parcel.readInt()
            val cashbacks = ArrayList<Cashback>(cashbacksSize)
            for (i in 0 until cashbacksSize) {
                cashbacks.add(Cashback.CREATOR.createFromParcel(parcel))
            }
            val vouchersSize = parcel.readInt()
            val vouchers = ArrayList<CashbackVoucher>(vouchersSize)
            for (i in 0 until vouchersSize) {
                vouchers.add(CashbackVoucher.CREATOR.createFromParcel(parcel))
            }
            return CashbackMerchantVouchers(
                id = id,
                name = name,
                logo = logo,
                online = online,
                offline = offline,
                breakable = breakable,
                cumulative = cumulative,
                cashbacks = cashbacks,
                vouchers = vouchers,
            )
        }

        override fun newArray(size: Int): Array<CashbackMerchantVouchers?> = arrayOfNulls(size)
    }
}
