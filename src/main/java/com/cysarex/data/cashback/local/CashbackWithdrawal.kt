/*
 * Bundles the rewards, the account holder's name and the Iban of a cashback withdrawal so the
 * withdrawal can be passed in a Parcel.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.data.entity.Iban

@Keep
data class CashbackWithdrawal(val rewards: Rewards, val userFullName: String, val iban: Iban) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        // The nested values are written inline, with no type info and no null marker, so
        // createFromParcel must call each CREATOR directly and in this same order.
        rewards.writeToParcel(p, flags)
        p.writeString(userFullName)
        iban.writeToParcel(p, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CashbackWithdrawal> {

        override fun createFromParcel(p: Parcel): CashbackWithdrawal {
            return CashbackWithdrawal(
                Rewards.CREATOR.createFromParcel(p),
                p.readString()!!,
                Iban.CREATOR.createFromParcel(p)
            )
        }

        override fun newArray(size: Int): Array<CashbackWithdrawal?> {
            return arrayOfNulls(size)
        }

    }

}
