package com.cysarex.data.goal.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One account type of an investment recommendation: its share of the savings and the
 * recommendations that go with it, and the ones the user already followed.
 */
@Keep
data class InvestmentBreakdown(
    val accountType: String,
    val amount: Double,
    val percentage: Double,
    val recommendationIds: List<String>,
    val doneRecommendationIds: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountType)
        parcel.writeDouble(amount)
        parcel.writeDouble(percentage)
        parcel.writeStringList(recommendationIds)
        parcel.writeStringList(doneRecommendationIds)
    }

    companion object CREATOR : Parcelable.Creator<InvestmentBreakdown> {
        // Read back in the order writeToParcel writes.
        override fun createFromParcel(parcel: Parcel): InvestmentBreakdown {
            return InvestmentBreakdown(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<InvestmentBreakdown?> {
            return arrayOfNulls(size)
        }
    }
}
