/*
 * Carries a form link and its field name-value pairs as a Parcelable, writing the map as a count
 * followed by alternating key and value strings that the creator reads back in the same order.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CashbackOrderVoucherForm(
    val formLink: String,
    val formValue: Map<String, String>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackOrderVoucherForm> = CashbackOrderVoucherFormCreator()
    }

    // Parcelable:

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formLink)
        dest.writeInt(formValue.size)
        formValue.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    class CashbackOrderVoucherFormCreator : Parcelable.Creator<CashbackOrderVoucherForm> {
        override fun createFromParcel(parcel: Parcel): CashbackOrderVoucherForm {
            val formLink = parcel.readString()!!
            val formValueSize = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            val formValue = LinkedHashMap<String, String>(formValueSize)
            for (i in 0 until formValueSize) {
                // The key is read before the value because the index expression is evaluated
                // before the assigned value.
                formValue[parcel.readString()!!] = parcel.readString()!!
            }
            return CashbackOrderVoucherForm(
                formLink = formLink,
                formValue = formValue,
            )
        }

        override fun newArray(size: Int): Array<CashbackOrderVoucherForm?> = arrayOfNulls(size)
    }
}
