/*
 * Lists how a cashback reward combines and writes each value to a Parcel as its constant name.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class Cumulative : Parcelable {
    CUMULATIVE,
    NON_CUMULATIVE,
    CONDITIONAL,
    UNKNOWN;

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cumulative> {
        override fun createFromParcel(p: Parcel): Cumulative {
            // valueOf throws if the stored name no longer matches a constant, for example after a
            // rename, and the !! throws on a null string.
            return valueOf(p.readString()!!)
        }

        override fun newArray(size: Int): Array<Cumulative?> {
            return arrayOfNulls(size)
        }
    }

}
