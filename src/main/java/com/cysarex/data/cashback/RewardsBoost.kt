/*
 * Describes a cashback boost (status, remaining count, optional expiry, merchant and cashback
 * type) and parcels it field by field. remainBoostPeriod is recomputed from the current clock and
 * system timezone at each access. Rewards embeds it behind a presence flag when parceling.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.data.cashback.local.RewardsBoostStatus
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil

@Keep
data class RewardsBoost(
    val status: RewardsBoostStatus,
    val remaining: Int,
    val expirationDateStr: String?,
    val merchantId: String?,
    val cashbackType: String?,
): Parcelable {

    /**
     * Null without an expiry string; otherwise the period from now to the expiry, negative once it
     * has passed, and a malformed string makes the parse throw.
     */
    val remainBoostPeriod: DateTimePeriod?
        inline get() {
            if (expirationDateStr == null) {
                return null
            } else {
                val timezone = TimeZone.currentSystemDefault()

                return Clock.System.now().periodUntil(Instant.parse(expirationDateStr), timezone)
            }
        }

    class RewardsBoostCreator : Parcelable.Creator<RewardsBoost> {
        override fun createFromParcel(parcel: Parcel): RewardsBoost {
            // Fields come back in writeToParcel's order; the status string must have been written
            // non-null, since it is read with !!.
            return RewardsBoost(
                status = RewardsBoostStatus.fromRaw(parcel.readString()!!),
                remaining = parcel.readInt(),
                expirationDateStr = parcel.readString(),
                merchantId = parcel.readString(),
                cashbackType = parcel.readString(),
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

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(RewardsBoostStatus.toRaw(status))
        out.writeInt(remaining)
        out.writeString(expirationDateStr)
        out.writeString(merchantId)
        out.writeString(cashbackType)
    }
}
