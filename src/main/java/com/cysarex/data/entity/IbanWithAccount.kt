/*
 * Pairs an IBAN with the Account2 it belongs to, if any, and parcels both by hand, writing the
 * account inline in the same parcel. It can be built from an Iban plus an account and turned back
 * into an Iban. The reader and writer must keep the same field order, including the 0/1 marker
 * before the account.
 */
package com.cysarex.data.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class IbanWithAccount(
    val id: String,
    val iban: String,
    val ownerName: String?,
    val account: Account2?,
    val label: String?,
    val main: Boolean,
    val canDelete: Boolean,
    val source: String
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<IbanWithAccount> {

            override fun createFromParcel(parcel: Parcel) = IbanWithAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<IbanWithAccount>(size)
        }
    }

    /**
     * The Iban's own accountId is dropped, and the account passed in takes its place.
     */
    constructor(iban: Iban, account: Account2?) : this(
        iban.id,
        iban.iban,
        iban.ownerName,
        account,
        iban.label,
        iban.main,
        iban.canDelete,
        iban.source
    )

    override fun describeContents() = 0

    /**
     * Returns false only when source is REFRESH and the account is missing or its credentials are
     * not dirty; any other source gives true.
     */
    fun isEnableIbanEbon(): Boolean {
        return source != "REFRESH" || (account?.isCredentialsDirty == true)
    }

    fun toIban(): Iban {
        // A missing account gives accountId 0, not null, so an Iban wrapped with no account comes
        // back with 0.
        return Iban(id, account?.id ?: 0L, iban, ownerName, label, main, canDelete, source)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iban)
        dest.writeString(ownerName)
        if (account == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The account writes its fields straight into this parcel after the marker, so the
            // reader must consume them before reading label.
            account.writeToParcel(dest, flags)
        }
        dest.writeString(label)
        dest.writeInt(if (main) 1 else 0)
        dest.writeInt(if (canDelete) 1 else 0)
        dest.writeString(source)
    }

}
