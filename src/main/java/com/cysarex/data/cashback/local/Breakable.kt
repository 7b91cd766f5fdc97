/*
 * Enumerates four breakability states and parcels each one by its constant name rather than its
 * ordinal.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class Breakable : Parcelable {
    BREAKABLE,
    NON_BREAKABLE,
    CONDITIONAL,
    UNKNOWN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Breakable> {
        override fun createFromParcel(parcel: Parcel): Breakable {
            // An unknown name makes valueOf throw IllegalArgumentException, and a null string
            // fails at the !! check.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Breakable?> {
            return arrayOfNulls(size)
        }
    }
}
