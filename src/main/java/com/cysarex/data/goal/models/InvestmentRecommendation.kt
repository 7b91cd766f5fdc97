/*
 * Holds one investment recommendation and lets it travel between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order. The
 * nullable Boolean is stored as a presence int followed by its value, and the breakdown list is
 * stored as a count followed by each item. listOfRecommendations flattens the recommendation ids
 * of all breakdowns into one list.
 */
package com.cysarex.data.goal.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InvestmentRecommendation(
    val investorProfile: String,
    val lastMonthSavings: Double,
    val unsynchronizedSavings: Double,
    val totalSavings: Double,
    val precautionarySavingsThreshold: Double,
    val precautionarySavingsSecured: Boolean?,
    val investmentBreakdownList: List<InvestmentBreakdown>,
    val investmentTerm: String,
    val taxation: String,
    val implication: String
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilt on every read and keeps breakdown order. It skips null, empty or whitespace-only ids
     * but keeps duplicates, so ids ["a", " ", null] and ["a"] give ["a", "a"].
     */
    val listOfRecommendations: List<String>
        get() {
            val list = ArrayList<String>()
            investmentBreakdownList.forEach {
                it.recommendationIds.onEach {
                    if (!it.isNullOrBlank()) {
                        list.add(it)
                    }
                }
            }
            return list
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(investorProfile)
        parcel.writeDouble(lastMonthSavings)
        parcel.writeDouble(unsynchronizedSavings)
        parcel.writeDouble(totalSavings)
        parcel.writeDouble(precautionarySavingsThreshold)
        // Presence flag, followed by the value only when present
        parcel.writeInt(precautionarySavingsSecured?.let { 1 } ?: 0)
        // The value is written only when it is non-null, so null takes one int (0) and true takes
        // two (1, 1).
        precautionarySavingsSecured?.let { parcel.writeInt(if (it) 1 else 0) }
        // The count comes first so the reader knows how many breakdowns to rebuild.
        parcel.writeInt(investmentBreakdownList.size)
        investmentBreakdownList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(investmentTerm)
        parcel.writeString(taxation)
        parcel.writeString(implication)
    }

    companion object CREATOR : Parcelable.Creator<InvestmentRecommendation> {
        override fun createFromParcel(parcel: Parcel): InvestmentRecommendation {
            // Reads in the same order as writeToParcel. A presence int of 0 yields null without
            // reading a second int.
            return InvestmentRecommendation(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                MutableList(parcel.readInt()) { InvestmentBreakdown.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InvestmentRecommendation?> {
            return arrayOfNulls(size)
        }
    }
}
