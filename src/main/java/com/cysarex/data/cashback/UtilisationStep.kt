/*
 * Groups a titled and ordered list of Step items and writes it to a Parcel by hand. The list is
 * written as a count followed by each Step in its own format. createFromParcel reads the title and
 * order, then the count, then rebuilds that many Steps from the same parcel position.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UtilisationStep(
    val title: String,
    val order: Int,
    val steps: List<Step>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(order)
        // The size has to come before the items so the reader knows how many Steps to consume. For
        // example, two steps write 2 followed by two number/text pairs.
        parcel.writeInt(steps.size)
        steps.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UtilisationStep> {
        override fun createFromParcel(parcel: Parcel): UtilisationStep {
            // Reads must follow the write order exactly, or later fields read shifted data.
            val title = parcel.readString()!!
            val order = parcel.readInt()
            val count = parcel.readInt()
            return UtilisationStep(
                title,
                order,
                ArrayList<Step>(count).apply {
                    repeat(count) {
                        add(Step.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<UtilisationStep?> {
            return arrayOfNulls(size)
        }
    }
}
