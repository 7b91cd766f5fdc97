/*
 * Holds one numbered instruction and writes it to an Android Parcel by hand. writeToParcel writes
 * the number and then the text, and CREATOR reads them back in that same order.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Step(
    val number: Int,
    val text: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Step> {
        /**
         * The !! throws if the text slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): Step {
            return Step(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Step?> {
            return arrayOfNulls(size)
        }
    }
}
