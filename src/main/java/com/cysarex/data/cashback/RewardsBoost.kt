package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import entity.RewardsBoostData
import datetime.Clock
import datetime.Countdown
import kotlinx.datetime.Instant
import datetime.DateUtils
import datetime.Timezone

@Keep
data class RewardsBoost(
    val status: String,
    val remaining: Int,
    val expirationDateStr: String?
): Parcelable {

    /**
     * Recomputed from the current clock on every read; null when there is no expiration date.
     */
    val remainBoostPeriod: Countdown?
        inline get() {
            if (expirationDateStr == null) {
                return null
            } else {
                val timezone = Timezone.systemDefault()

                return DateUtils.countdown(Clock.now(), Instant.parse(expirationDateStr), timezone)
            }
        }

    class RewardsBoostCreator : Parcelable.Creator<RewardsBoost> {
        override fun createFromParcel(parcel: Parcel): RewardsBoost {
            return RewardsBoost(
                status = parcel.readString()!!,
                remaining = parcel.readInt(),
                expirationDateStr = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RewardsBoost?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsBoost> = RewardsBoostCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Boosts without an expiration date all get uid 0, and two boosts with the same date string
     * get the same uid.
     */
    fun toData(): RewardsBoostData {
        return RewardsBoostData(
            // The identifier is derived from the expiration date
            uid = expirationDateStr?.hashCode() ?: 0,
            status = status,
            remaining = remaining,
            expirationDateStr = expirationDateStr
        )
    }

    /**
     * Order must match RewardsBoostCreator: status, remaining, then the nullable expiration
     * string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeInt(remaining)
        out.writeString(expirationDateStr)
    }
}
