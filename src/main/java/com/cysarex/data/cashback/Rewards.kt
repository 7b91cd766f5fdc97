/*
 * Holds a cashback balance with an optional boost and expiration date, and passes it between
 * Android components as a Parcelable. The expiration helpers re-read the clock and the system
 * timezone and re-parse the date on every access, so their results change over time. Parceling is
 * positional: RewardsCreator must read fields in exactly the order writeToParcel writes them.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.periodUntil
import kotlinx.datetime.TimeZone
import kotlinx.datetime.until

@Keep
data class Rewards(
    val validated: DoubleValue,
    val pending: DoubleValue,
    val total: DoubleValue,
    val missed: DoubleValue,
    val canReclaim: Boolean,
    val threshold: DoubleValue,
    val currency: String,
    val boost: RewardsBoost?,
    val expirationDate: String?,
) : Parcelable {

    private val now: Instant
        get() = Clock.System.now()

    /**
     * Parsed anew on each access; a non-null string that is not an ISO-8601 instant makes
     * Instant.parse throw, so expireSoon and expiredCountdown throw as well.
     */
    private val parsedDate: Instant?
        get() = expirationDate?.let { Instant.parse(it) }

    private val timezone: TimeZone
        get() = TimeZone.currentSystemDefault()

    val expireSoon: Boolean
        get() {
            // The expiration date is only looked at when there is validated cashback
            if (validated.value > 0.0) {
                val expire = parsedDate?.let {
                    // Whole days truncate toward zero, so a date ten hours ahead and one ten hours
                    // past both give 0; the minute count separates them (+600 gives true, -600
                    // gives false).
                    val nowInDays = now.until(it, DateTimeUnit.DAY, timezone)
                    val nowInMinutes = now.until(it, DateTimeUnit.MINUTE, timezone)

                    // True when the date is still ahead and at most 60 days away, as in
                    // local.Rewards; both counts are taken in the system timezone.
                    return@let nowInMinutes > 0L && nowInDays <= 60L
                } ?: false
                return expire
            }
            return false
        }

    /**
     * Period from now to the expiry in the system timezone, with negative parts once the date has
     * passed; null when there is no date.
     */
    val expiredCountdown: DateTimePeriod?
        get() = parsedDate?.let { expireDate ->
            return@let now.periodUntil(expireDate, timezone)
        }

    class RewardsCreator : Parcelable.Creator<Rewards> {
        override fun createFromParcel(parcel: Parcel): Rewards {
            // Reads back in writeToParcel's order; currency must not be null, and boost fields are
            // read only after a non-zero flag int.
            return Rewards(
                validated = DoubleValue.CREATOR.createFromParcel(parcel),
                pending = DoubleValue.CREATOR.createFromParcel(parcel),
                total = DoubleValue.CREATOR.createFromParcel(parcel),
                missed = DoubleValue.CREATOR.createFromParcel(parcel),
                canReclaim = parcel.readInt() != 0,
                threshold = DoubleValue.CREATOR.createFromParcel(parcel),
                currency = parcel.readString()!!,
                boost = if (parcel.readInt() == 0) null else RewardsBoost.CREATOR.createFromParcel(parcel),
                expirationDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Rewards?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rewards> = RewardsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        validated.writeToParcel(out, flags)
        pending.writeToParcel(out, flags)
        total.writeToParcel(out, flags)
        missed.writeToParcel(out, flags)
        out.writeInt(if (canReclaim) 1 else 0)
        threshold.writeToParcel(out, flags)
        out.writeString(currency)
        // A presence flag precedes the nullable boost, and the reader checks this int before
        // reading any boost fields.
        if (boost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            boost.writeToParcel(out, flags)
        }
        out.writeString(expirationDate)
    }
}
