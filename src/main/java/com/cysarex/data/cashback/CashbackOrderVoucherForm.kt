/*
 * Holds a form link and its field values and parcels them. The map is written as a count followed
 * by key and value pairs in iteration order, and it is read back into a LinkedHashMap so that
 * order survives the round trip.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CashbackOrderVoucherForm(
    val formLink: String,
    val formValue: Map<String, String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formLink)
        parcel.writeInt(formValue.size)
        formValue.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CashbackOrderVoucherForm> {
        override fun createFromParcel(parcel: Parcel) = CashbackOrderVoucherForm(
            parcel.readString()!!,
            LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    // The key is read before the value, matching the write order; an empty map
                    // writes 0 and reads back empty.
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        )

        override fun newArray(size: Int): Array<CashbackOrderVoucherForm?> = arrayOfNulls(size)
    }
}
