/*
 * Keyword with a type and an activation flag that can be passed in an Android Parcel;
 * writeToParcel and the creator must keep the same field order.
 */
package com.cysarex.data.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * This is a model class
 */

data class SubscriptionKeyword(val name: String, val type: String, val isActivated: Boolean) : Parcelable {
    companion object {

        @JvmField
        val CREATOR:
                Parcelable.Creator<SubscriptionKeyword> = SubscriptionKeywordCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(type)
        // The flag is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt((if (isActivated) 1 else 0))
    }


    class SubscriptionKeywordCreator : Parcelable.Creator<SubscriptionKeyword> {

        override fun createFromParcel(parcel: Parcel): SubscriptionKeyword {

            // Reads the fields in write order: name, type, then flag; a null string makes !!
            // throw.
            return SubscriptionKeyword(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SubscriptionKeyword?> {
            return arrayOfNulls(size)
        }
    }
}
