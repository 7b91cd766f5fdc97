/*
 * Pairs a Double with a string, parcelled as a double followed by a string.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DoubleValue(val value: Double,
                       val stringValue: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(stringValue)
    }

    companion object CREATOR : Parcelable.Creator<DoubleValue> {
        override fun createFromParcel(parcel: Parcel): DoubleValue {
            // Reads in write order; the !! throws a NullPointerException if the string slot was
            // null.
            return DoubleValue(
                parcel.readDouble(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DoubleValue?> {
            return arrayOfNulls(size)
        }
    }
}
