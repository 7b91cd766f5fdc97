/*
 * Bundles rewards, the user's full name and an IBAN for a withdrawal, parcelled as one flat
 * sequence.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cysarex.data.iban.Iban

@Keep
data class CashbackWithdrawal(val rewards: Rewards,
                              val userFullName: String,
                              val iban: Iban) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Rewards and Iban write their fields inline with no type marker, so createFromParcel must
        // call their CREATORs at the same positions.
        rewards.writeToParcel(dest, flags)
        dest.writeString(userFullName)
        iban.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<CashbackWithdrawal> {
        override fun createFromParcel(parcel: Parcel): CashbackWithdrawal {
            return CashbackWithdrawal(
                Rewards.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                Iban.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CashbackWithdrawal?> {
            return arrayOfNulls(size)
        }
    }
}
