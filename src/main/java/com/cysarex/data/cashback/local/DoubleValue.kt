/*
 * Pairs a number with a text form of it and writes both to a Parcel, the double first and then the
 * string.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DoubleValue(val value: Double, val stringValue: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DoubleValue> {

        override fun createFromParcel(p: Parcel): DoubleValue {
            // The string is read with !!, so a parcel holding a null string fails here.
            return DoubleValue(p.readDouble(), p.readString()!!)
        }

        override fun newArray(size: Int): Array<DoubleValue?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeDouble(value)
        p.writeString(stringValue)
    }

    override fun describeContents() = 0

}
