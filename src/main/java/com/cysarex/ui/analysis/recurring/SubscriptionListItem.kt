/*
 * Defines the rows of a subscription list as a sealed hierarchy keyed by a Long id: plain headers,
 * a total header carrying two amount strings, and subscription entries. SubscriptionItem is
 * Parcelable and embeds a list of SubscriptionTransactionsItem and one SubscriptionCategoryItem,
 * which are Parcelable values rather than list rows. Each writeToParcel writes fields in a fixed
 * order that the matching CREATOR reads back in exactly that order. SubscriptionItem calls the
 * nested types' writeToParcel and CREATOR directly, so a field added or moved anywhere must change
 * both sides together.
 */
package com.cysarex.ui.analysis.recurring

import android.os.Parcel
import android.os.Parcelable
import com.cysarex.data.entity.SubscriptionKeyword
import com.cysarex.utils.date.BkLocalDate
import money.Amount

/**
 * Every row exposes an id; headers derive theirs and pass it up, while SubscriptionItem overrides
 * it with its own constructor property.
 */
sealed class SubscriptionListItem(open val id: Long) {
    /**
     * The id is the title value widened to Long, so two headers built from the same title share an
     * id, e.g. title 42 gives id 42.
     */
    data class SubscriptionHeader(val title: Int) : SubscriptionListItem(title.toLong())

    /**
     * Every total header gets the same fixed id Long.MIN_VALUE, whatever its strings hold.
     */
    data class SubscriptionHeaderTotal(val amountPayed: String, val amountEstimated: String) :
        SubscriptionListItem(Long.MIN_VALUE)

    data class SubscriptionItem(
        override val id: Long,
        val label: String,
        val period: Int,
        val periodArg: String?,
        val transactions: List<SubscriptionTransactionsItem>,
        val category: SubscriptionCategoryItem,
        val accountId: Long,
        val isPro: Boolean,
        val isDeleted: Boolean,
        val alreadyBilled: Boolean,
        val alreadyBilledCount: Int,
        val expected: Boolean,
        val expectedCount: Int,
        val nextTransactionDate: BkLocalDate?,
        val previousTransactionDate: BkLocalDate?,
        val shouldHaveCome: Boolean,
        val amount: Amount = Amount.ZERO_EUR,
        val amountText: String = "...",
        val incoming: Boolean? = null,
        val days: Int = 0,
        val keywords: List<SubscriptionKeyword>,
    ) : SubscriptionListItem(id), Parcelable {
        /**
         * Returns 0 since none of the fields written below is a file descriptor.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes fields in the exact order createFromParcel reads them; booleans go out as 1 or 0
         * ints, and lists as a count followed by each element.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(label)
            dest.writeInt(period)
            dest.writeString(periodArg)
            // The count tells the reader how many transactions follow; each is written inline
            // without a class name, so the reader must call SubscriptionTransactionsItem.CREATOR
            // directly.
            dest.writeInt(this.transactions.size)
            for (transaction in transactions) {
                transaction.writeToParcel(dest, flags)
            }
            // Written inline like the transactions, so it is read back through
            // SubscriptionCategoryItem.CREATOR rather than readParcelable.
            category.writeToParcel(dest, flags)
            dest.writeLong(accountId)
            dest.writeInt(if (isPro) 1 else 0)
            dest.writeInt(if (isDeleted) 1 else 0)
            dest.writeInt(if (alreadyBilled) 1 else 0)
            dest.writeInt(alreadyBilledCount)
            dest.writeInt(if (expected) 1 else 0)
            dest.writeInt(expectedCount)
            // Both dates may be null; writeParcelable records a null, and readParcelable returns
            // null for it.
            dest.writeParcelable(nextTransactionDate, flags)
            dest.writeParcelable(previousTransactionDate, flags)
            dest.writeInt(if (shouldHaveCome) 1 else 0)
            dest.writeParcelable(amount, flags)
            dest.writeString(amountText)
            // A nullable Boolean takes a presence flag first: null writes [0], true writes [1, 1],
            // false writes [1, 0].
            if (incoming == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (incoming) 1 else 0)
            }
            dest.writeInt(days)
            dest.writeInt(keywords.size)
            for (keyword in keywords) {
                // Keywords use writeParcelable, which also stores the class name, unlike the
                // transactions above; the reader resolves it with this class's loader.
                dest.writeParcelable(keyword, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubscriptionItem> {
                // Reads in the same order as writeToParcel; one misplaced read shifts every later
                // field.
                override fun createFromParcel(parcel: Parcel): SubscriptionItem {
                    val id = parcel.readLong()
                    // label was written as a non-null String, so the !! throws only if the parcel
                    // holds null in this slot.
                    val label = parcel.readString()!!
                    val period = parcel.readInt()
                    val periodArg = parcel.readString()
                    val transactionsSize = parcel.readInt()
                    // Preallocates with the written count; a count of 0 yields an empty list and
                    // skips the loop.
                    val transactions = ArrayList<SubscriptionTransactionsItem>(transactionsSize)
                    for (i in 0 until transactionsSize) {
                        val transaction = SubscriptionTransactionsItem.CREATOR.createFromParcel(parcel)
                        transactions.add(transaction)
                    }
                    val category = SubscriptionCategoryItem.CREATOR.createFromParcel(parcel)
                    val accountId = parcel.readLong()
                    // Any nonzero int reads as true, matching the 1/0 encoding used on write.
                    val isPro = parcel.readInt() != 0
                    val isDeleted = parcel.readInt() != 0
                    val alreadyBilled = parcel.readInt() != 0
                    val alreadyBilledCount = parcel.readInt()
                    val expected = parcel.readInt() != 0
                    val expectedCount = parcel.readInt()
                    val nextTransactionDate = parcel.readParcelable<BkLocalDate>(
                        SubscriptionItem::class.java.classLoader)
                    val previousTransactionDate = parcel.readParcelable<BkLocalDate>(
                        SubscriptionItem::class.java.classLoader)
                    val shouldHaveCome = parcel.readInt() != 0
                    // amount is non-null in the constructor, so a null entry throws here, while
                    // the two dates above stay nullable.
                    val amount = parcel.readParcelable<Amount>(SubscriptionItem::class.java.classLoader)!!
                    val amountText = parcel.readString()!!
                    // Reads the presence flag; a second int with the value follows only when the
                    // flag is nonzero.
                    val incoming: Boolean? = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                    val days = parcel.readInt()
                    val keywordsSize = parcel.readInt()
                    val keywords = ArrayList<SubscriptionKeyword>(keywordsSize)
                    for (i in 0 until keywordsSize) {
                        // Each keyword is asserted non-null; a null entry throws a
                        // NullPointerException.
                        val keyword =
                            parcel.readParcelable<SubscriptionKeyword>(SubscriptionItem::class.java.classLoader)!!
                        keywords.add(keyword)
                    }
                    // Passes every field positionally in constructor order, including those that
                    // have defaults, so none silently falls back to its default.
                    return SubscriptionItem(
                        id,
                        label,
                        period,
                        periodArg,
                        transactions,
                        category,
                        accountId,
                        isPro,
                        isDeleted,
                        alreadyBilled,
                        alreadyBilledCount,
                        expected,
                        expectedCount,
                        nextTransactionDate,
                        previousTransactionDate,
                        shouldHaveCome,
                        amount,
                        amountText,
                        incoming,
                        days,
                        keywords
                    )
                }

                // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
                override fun newArray(size: Int): Array<SubscriptionItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Not a SubscriptionListItem subclass; it is only carried inside
     * SubscriptionItem.transactions, and its amountText is a mutable var that may be null.
     */
    data class SubscriptionTransactionsItem(
        val id: Long,
        val isPro: Boolean,
        val amount: Amount,
        val date: BkLocalDate,
        var amountText: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The order here must match createFromParcel below; no count or class header is written,
         * since SubscriptionItem embeds it inline.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeInt(if (isPro) 1 else 0)
            dest.writeParcelable(amount, flags)
            dest.writeParcelable(date, flags)
            // writeString accepts null, and readString below returns it unchanged.
            dest.writeString(amountText)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubscriptionTransactionsItem> {
                override fun createFromParcel(parcel: Parcel): SubscriptionTransactionsItem {
                    val id = parcel.readLong()
                    val isPro = parcel.readInt() != 0
                    val amount = parcel.readParcelable<Amount>(
                        SubscriptionTransactionsItem::class.java.classLoader)!!
                    // date is required, so a null entry throws through the !!.
                    val date = parcel.readParcelable<BkLocalDate>(
                        SubscriptionTransactionsItem::class.java.classLoader)!!
                    val amountText = parcel.readString()
                    return SubscriptionTransactionsItem(
                        id, isPro, amount, date, amountText)
                }

                override fun newArray(size: Int): Array<SubscriptionTransactionsItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carried once inside each SubscriptionItem; color and icon are required Strings.
     */
    data class SubscriptionCategoryItem(
        val id: Long,
        val parentId: Long,
        val isCustom: Boolean,
        val color: String,
        val icon: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order must match createFromParcel; isCustom is stored as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeLong(parentId)
            dest.writeInt(if (isCustom) 1 else 0)
            dest.writeString(color)
            dest.writeString(icon)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SubscriptionCategoryItem> {
                override fun createFromParcel(parcel: Parcel): SubscriptionCategoryItem {
                    val id = parcel.readLong()
                    val parentId = parcel.readLong()
                    val isCustom = parcel.readInt() != 0
                    // color and icon must be non-null; the !! throws if the parcel holds null in
                    // either slot.
                    val color = parcel.readString()!!
                    val icon = parcel.readString()!!
                    return SubscriptionCategoryItem(
                        id, parentId, isCustom, color, icon)
                }

                override fun newArray(size: Int): Array<SubscriptionCategoryItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
