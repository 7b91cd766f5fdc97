/*
 * Cashback campaign data, parcelable across Android components, with two derived values: which
 * reward text applies and how many days remain before expiry. The parcel layout in writeToParcel
 * must match CREATOR read for read, with the nullable Int and Boolean fields prefixed by a
 * presence flag.
 */
package com.cysarex.data.cashback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.transaction.CashbackType
import org.joda.time.DateTime

@Keep
data class CashbackCampagn(
    val id: Int,
    val campagnName: String?,
    val merchantName: String?,
    val merchantLogo: String?,
    val cashbackType: CashbackType?,
    val cashbackSource: String?,
    val initialReward: String?,
    val boostedReward: String?,
    val priority: Int?,
    val fomo: Boolean?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val ctaUrl: String?,
    val ctaType: String?,
    val expiredAt: String?
) : Parcelable {

    /**
     * Computed once at construction and not a constructor parameter, so it is not parcelled but
     * rebuilt on read; e.g. initialReward "5%" gives "initial", while null or whitespace-only
     * gives "boosted" regardless of boostedReward.
     */
    val rewardType: String = if (!initialReward.isNullOrBlank()) "initial" else "boosted"

    /**
     * Returns null when expiredAt is null; otherwise parses it with Joda DateTime.parse, which
     * throws on a malformed string, and counts days from now to that date via nbDaysBetweenDates.
     */
    fun getDaysCountBeforeExpiration(): Int? {
        val now = BkDateTime.now()
        return expiredAt?.let {
            val endDate = BkDateTime(DateTime.parse(it))
            now.nbDaysBetweenDates(endDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(campagnName)
        out.writeString(merchantName)
        out.writeString(merchantLogo)
        // cashbackType is written as a nested Parcelable, so the reader passes this class's loader
        // to restore it.
        out.writeParcelable(cashbackType, flags)
        out.writeString(cashbackSource)
        out.writeString(initialReward)
        out.writeString(boostedReward)
        if (priority == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(priority)
        }
        // fomo uses two ints: a presence flag, then 1 or 0 for the value, so null, false and true
        // write 0, then 1 0, then 1 1.
        if (fomo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (fomo) 1 else 0)
        }
        out.writeString(imageUrl)
        out.writeString(title)
        out.writeString(description)
        out.writeString(ctaUrl)
        out.writeString(ctaType)
        out.writeString(expiredAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashbackCampagn> =
            object : Parcelable.Creator<CashbackCampagn> {
                override fun createFromParcel(parcel: Parcel): CashbackCampagn {
                    return CashbackCampagn(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable<CashbackType>(CashbackCampagn::class.java.classLoader),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<CashbackCampagn?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
