/*
 * Cashback offer value object that can travel between Android components as a Parcelable;
 * writeToParcel and CREATOR must stay in exactly the same field order, since the parcel carries no
 * field names.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Cashback(
    val fixedValue: Double?,
    val percentValue: Double?,
    val currency: String,
    val order: Int,
    val label: String,
    val value: String?,
    val initialValue: String?,
    val conditions: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable doubles get a 0/1 presence flag before the value, so createFromParcel can
        // restore null; e.g. null writes just 0, while 2.5 writes 1 then 2.5.
        if (fixedValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(fixedValue)
        }
        if (percentValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(percentValue)
        }

        // The remaining strings go in declaration order; writeString accepts null, and the reader
        // applies !! only to currency and label, which are non-null here.
        out.writeString(this.currency)
        out.writeInt(this.order)
        out.writeString(this.label)
        out.writeString(this.value)
        out.writeString(this.initialValue)
        out.writeString(this.conditions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cashback> = object : Parcelable.Creator<Cashback> {
            override fun createFromParcel(parcel: Parcel): Cashback {
                return Cashback(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Cashback?> {
                return arrayOfNulls(size)
            }
        }
    }
}
