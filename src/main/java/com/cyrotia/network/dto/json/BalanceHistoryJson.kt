package com.cyrotia.network.dto.json

import com.cysarex.utils.date.BkDateTime
import org.joda.time.YearMonth
import com.google.gson.annotations.SerializedName

data class BalanceHistoryJson(
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("balance")
    val balance: Double,
    @SerializedName("date")
    val date: BkDateTime
) {
    /**
     * Derived from the account and date instant, so two entries for the same account and millis
     * share an id; hash collisions can still occur.
     */
    val id get() = (accountId to date.millis).hashCode()
    /**
     * Drops the day and time, so every entry in one calendar month gives an equal YearMonth.
     */
    val yearMonth: YearMonth get() = YearMonth(date.year, date.monthOfYear)
}
