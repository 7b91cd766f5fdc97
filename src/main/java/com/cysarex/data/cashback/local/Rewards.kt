/*
 * Cashback reward totals in one currency, with an optional boost and an optional expiration
 * timestamp, passed between Android components through a hand-written Parcelable. Fields are
 * written and read in one fixed order, so writeToParcel and createFromParcel must change together.
 * The derived properties parse expirationDate on every access and compare it with the current
 * system clock in the device's default time zone.
 */
package com.cysarex.data.cashback.local

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.data.cashback.RewardsBoost
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.periodUntil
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
    val expirationDate: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        validated.writeToParcel(dest, flags)
        pending.writeToParcel(dest, flags)
        total.writeToParcel(dest, flags)
        missed.writeToParcel(dest, flags)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (canReclaim) 1 else 0)
        threshold.writeToParcel(dest, flags)
        dest.writeString(currency)
        // A 1/0 marker precedes the optional boost so the reader knows whether boost bytes follow;
        // it must mirror the check at read time.
        if (boost != null) {
            dest.writeInt(1)
            boost.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(expirationDate)
    }

    companion object CREATOR : Parcelable.Creator<Rewards> {

        override fun createFromParcel(parcel: Parcel): Rewards {
            val validated = DoubleValue.CREATOR.createFromParcel(parcel)
            val pending = DoubleValue.CREATOR.createFromParcel(parcel)
            val total = DoubleValue.CREATOR.createFromParcel(parcel)
            val missed = DoubleValue.CREATOR.createFromParcel(parcel)
            val canReclaim = parcel.readInt() != 0
            val threshold = DoubleValue.CREATOR.createFromParcel(parcel)
            // Currency is non-null in the constructor, so a null here would throw instead of
            // building a half-filled object.
            val currency = parcel.readString()!!

            val boost = if (parcel.readInt() != 0) {
                RewardsBoost.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val expirationDate = parcel.readString()
            return Rewards(
                validated,
                pending,
                total,
                missed,
                canReclaim,
                threshold,
                currency,
                boost,
                expirationDate
            )
        }

        override fun newArray(size: Int): Array<Rewards?> = arrayOfNulls(size)
    }

    /**
     * Instant.parse expects an ISO-8601 instant and throws on malformed text, so expireSoon and
     * expiredCountdown throw too.
     */
    private val parsedDate get() = expirationDate?.let { Instant.parse(it) }
    private val now get() = Clock.System.now()
    private val timezone get() = TimeZone.currentSystemDefault()

    // Validated rewards exist and the expiration date is ahead, at most 60 window units away.
    val expireSoon: Boolean
        get() =
            validated.value > 0.0 &&
                    parsedDate
                        ?.let {
                            val diff = now.until(it, DateTimeUnit.SECOND, timezone)
                            // Example: expiry 30 days ahead gives positive seconds and 30 days, so
                            // true; 61 days ahead gives false; a past date gives negative seconds,
                            // so false.
                            val diff2 = now.until(it, DateTimeUnit.DAY, timezone)
                            diff > 0 && diff2 <= 60
                        } ?: false


    /**
     * Null when no expiration date is set; once the date has passed, the period's components turn
     * negative.
     */
    val expiredCountdown: DateTimePeriod?
        get() = parsedDate?.let { now.periodUntil(it, timezone) }
}
