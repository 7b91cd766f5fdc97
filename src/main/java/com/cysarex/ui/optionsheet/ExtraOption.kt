/*
 * Carries what an option sheet needs to know about either a transaction or a recurring item, as a
 * Parcelable that can cross Android component boundaries. Each subtype writes its fields to a
 * Parcel in a fixed order in writeToParcel and reads them back in exactly that order in its Parcel
 * constructor. Its CREATOR companion calls that constructor when Android rebuilds the object.
 * Booleans travel as single bytes, and strings that come back null become empty strings. Because
 * the class is sealed, a receiver only has to handle these two subtypes.
 */
package com.cysarex.ui.optionsheet

import android.os.Parcel
import android.os.Parcelable
import app.transactions.Transaction
import com.cysarex.utils.date.BkDateTime

sealed class ExtraOption : Parcelable {

    /**
     * Snapshot of one transaction. transactionDate is kept as a string so it goes straight into
     * the Parcel. Its default is read from the clock when the instance is built, not when it is
     * unparcelled.
     */
    data class TransactionExtraOption(
        val transactionId: Long,
        val accountId: Long,
        val description: String,
        val categoryId: Long,
        val parentCategoryId: Long,
        val categoryIsCustom: Boolean,
        val isHidden: Boolean,
        val isMarked: Boolean,
        val isRecurring: Boolean = false,
        val isIncome: Boolean = false,
        val transactionDate: String = BkDateTime.now().toString(),
        val customColor: String = "",
        val customIcon: String = ""
    ) : ExtraOption() {
        /**
         * Builds the snapshot from a Transaction. isRecurring is fixed to false, and isIncome is
         * true only for a positive amount, so an amount of zero counts as not income.
         */
        constructor(transaction: Transaction) : this(
            transaction.id, transaction.accountId,
            transaction.description, transaction.categoryId, transaction.parentCategoryId,
            transaction.category.isCustom,
            transaction.isHidden, transaction.isMarked,
            false, transaction.amount.isPositive(),
            transactionDate = transaction.date.toDateTime().toString(),
            customColor = transaction.categoryCustomColor,
            customIcon = transaction.categoryCustomIcon
        )

        /**
         * Reads in the same order writeToParcel writes: two longs, a string, two longs, five flag
         * bytes, then three strings. Reordering either side shifts every later field. Any non-zero
         * byte reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(transactionId)
            parcel.writeLong(accountId)
            parcel.writeString(description)
            parcel.writeLong(categoryId)
            parcel.writeLong(parentCategoryId)
            parcel.writeByte(if (categoryIsCustom) 1 else 0)
            parcel.writeByte(if (isHidden) 1 else 0)
            parcel.writeByte(if (isMarked) 1 else 0)
            parcel.writeByte(if (isRecurring) 1 else 0)
            parcel.writeByte(if (isIncome) 1 else 0)
            parcel.writeString(transactionDate)
            parcel.writeString(customColor)
            parcel.writeString(customIcon)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR because Android looks the creator up by that field name when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<TransactionExtraOption> {
            override fun createFromParcel(parcel: Parcel): TransactionExtraOption {
                return TransactionExtraOption(parcel)
            }

            override fun newArray(size: Int): Array<TransactionExtraOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Snapshot of one recurring item. parentCategoryId comes last both in the constructor and on
     * the wire, and defaults to 0 when callers omit it.
     */
    data class RecurringExtraOption(
        val subscriptionId: Long,
        val accountId: Long,
        val title: String,
        val categoryId: Long,
        val categoryIsCustom: Boolean,
        val customColor: String = "",
        val customIcon: String = "",
        val parentCategoryId: Long = 0L,
    ) : ExtraOption() {

        /**
         * Mirrors writeToParcel: long, long, string, long, flag byte, two strings, then the
         * trailing parentCategoryId long.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(subscriptionId)
            parcel.writeLong(accountId)
            parcel.writeString(title)
            parcel.writeLong(categoryId)
            parcel.writeByte(if (categoryIsCustom) 1 else 0)
            parcel.writeString(customColor)
            parcel.writeString(customIcon)
            parcel.writeLong(parentCategoryId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RecurringExtraOption> {
            override fun createFromParcel(parcel: Parcel): RecurringExtraOption {
                return RecurringExtraOption(parcel)
            }

            override fun newArray(size: Int): Array<RecurringExtraOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
