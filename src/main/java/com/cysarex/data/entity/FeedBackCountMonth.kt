/*
 * Keeps four per-day maps in encrypted preferences, each saved as Gson JSON keyed by day of year.
 * Two maps record the days bank or bill feedback was shown, and two record banks and bill
 * subcategories the user opened. The add methods write today's entry and replace any earlier entry
 * from the same day. The poll methods return an item opened three or four days earlier and remove
 * it, but only while the feedback maps stay within their limits. Every read decodes preferences
 * again, so no state is kept between calls except the day.
 */
package com.cysarex.data.entity

import app.charges.BanksCharges
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cysarex.data.entity.OpportunityBilling.SubCategory
import java.util.Calendar

/**
 * Utile pour afficher du feedback tous les mois.
 * - 2 bill ou 2 add bank
 * - 1 bill et 1 add new bank
 */
class FeedBackCountMonth(private val preferences: EncryptedPreferences) {

    companion object

    /**
     * Set when the instance is created, so an instance kept past midnight keeps writing and
     * polling against the day it was built.
     */
    private val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    /**
     * Days on which bank feedback was shown, mapped to the stored count. An empty stored string,
     * or JSON that Gson cannot turn into this map, yields a new empty map, so callers never see a
     * parse exception.
     */
    private fun feedBackDisplayBankList(): MutableMap<Int, Long> {
        val listType = object : TypeToken<Map<Int, Long>>() {}.type
        val countFeedbackMonth =
            preferences.getString(
                Entry.FEEDBACK_BANK_COUNT_FEEDBACK_MONTH
            )
        return if (countFeedbackMonth.isEmpty()) {
            mutableMapOf()
        } else {
            try {
                val countPerDay: MutableMap<Int, Long> =
                    Gson().fromJson(countFeedbackMonth, listType)
                countPerDay
            } catch (e: Exception) {
                mutableMapOf()
            }
        }
    }

    /**
     * Same decoding as the bank feedback list, but the values are SubCategory names.
     */
    private fun feedBackDisplayBillList(): MutableMap<Int, String> {
        val listType = object : TypeToken<Map<Int, String>>() {}.type
        val countFeedbackMonth =
            preferences.getString(
                Entry.FEEDBACK_OPPORTUNITY_COUNT_FEEDBACK_MONTH
            )
        return if (countFeedbackMonth.isEmpty()) {
            mutableMapOf()
        } else {
            try {
                val countPerDay: MutableMap<Int, String> = Gson().fromJson(
                    countFeedbackMonth,
                    listType
                )
                countPerDay
            } catch (e: Exception) {
                mutableMapOf()
            }
        }
    }

    /**
     * Banks opened by the user, keyed by day and holding the bank id; addItemOpenBank fills it and
     * pollBankCount drains it.
     */
    private fun itemOpenBankList(): MutableMap<Int, Long> {
        val listType = object : TypeToken<Map<Int, Long>>() {}.type
        val countFeedbackMonth =
            preferences.getString(
                Entry.BANK_COUNT_FEEDBACK_MONTH
            )
        return if (countFeedbackMonth.isEmpty()) {
            mutableMapOf()
        } else {
            try {
                val countPerDay: MutableMap<Int, Long> =
                    Gson().fromJson(countFeedbackMonth, listType)
                countPerDay
            } catch (e: Exception) {
                mutableMapOf()
            }
        }
    }

    /**
     * Bill subcategory names opened per day; addItemOpenBill fills it and pollBill drains it.
     */
    private fun itemOpenBillList(): MutableMap<Int, String> {
        val listType = object : TypeToken<Map<Int, String>>() {}.type
        val countFeedbackMonth =
            preferences.getString(
                Entry.OPPORTUNITY_COUNT_FEEDBACK_MONTH
            )
        return if (countFeedbackMonth.isEmpty()) {
            mutableMapOf()
        } else {
            try {
                val countPerDay: MutableMap<Int, String> = Gson().fromJson(
                    countFeedbackMonth,
                    listType
                )
                countPerDay
            } catch (e: Exception) {
                mutableMapOf()
            }
        }
    }

    /**
     * Both checks count stored days, not items. With 2 bank-feedback days and 1 bill day, the
     * first check (2 <= 2) and the total (3 <= 3) both pass; a third bank day fails the first
     * check.
     */
    private fun isBankFeedbackDue(): Boolean {
        return feedBackDisplayBankList().size <= 2 && isWithinTotalLimit()
    }

    private fun isBillFeedbackDue(): Boolean {
        return feedBackDisplayBillList().size <= 2 && isWithinTotalLimit()
    }

    /**
     * Counts every day stored in the two feedback maps, because nothing in this class removes old
     * days; for example, 2 bank days plus 2 bill days gives 4, which blocks both polls.
     */
    private fun isWithinTotalLimit(): Boolean {
        return feedBackDisplayBankList().size + feedBackDisplayBillList().size <= 3
    }

    /**
     * Each save overwrites the whole JSON entry, so callers must pass the complete map they read
     * and changed.
     */
    private fun saveFeedBackBankCounts(countPerDay: Map<Int, Long>) {
        preferences.putString(Entry.FEEDBACK_BANK_COUNT_FEEDBACK_MONTH, Gson().toJson(countPerDay))
    }

    private fun saveFeedBackBillCounts(countPerDay: Map<Int, String>) {
        preferences.putString(
            Entry.FEEDBACK_OPPORTUNITY_COUNT_FEEDBACK_MONTH,
            Gson().toJson(countPerDay)
        )
    }

    private fun saveBankCounts(countPerDay: Map<Int, Long>) {
        preferences.putString(Entry.BANK_COUNT_FEEDBACK_MONTH, Gson().toJson(countPerDay))
    }

    private fun saveBillCounts(countPerDay: Map<Int, String>) {
        preferences.putString(Entry.OPPORTUNITY_COUNT_FEEDBACK_MONTH, Gson().toJson(countPerDay))
    }

    /**
     * A second call on the same day replaces the count instead of adding a day, so it does not
     * bring the limits any closer.
     */
    fun addFeedBackBankCount(count: Long) {
        val countPerDay = feedBackDisplayBankList()
        countPerDay[dayOfYear] = count
        saveFeedBackBankCounts(countPerDay)
    }

    /**
     * Stores the enum name, not the ordinal; pollBill does not read this map, and only the limit
     * checks count its days.
     */
    fun addFeedBackBill(subCategoryBilling: SubCategory) {
        val countPerDay = feedBackDisplayBillList()
        countPerDay[dayOfYear] = subCategoryBilling.name // TODO accepter que ces fichiers puissent changer dans le temps
        saveFeedBackBillCounts(countPerDay)
    }

    /**
     * Returns a bank id opened three or four days ago, or null when the limits are reached or no
     * entry exists. For dayOfYear 100 it checks day 96 and then day 97 and takes the first hit.
     * For dayOfYear 3 the range is -1..0, which matches no stored key because DAY_OF_YEAR starts
     * at 1.
     */
    fun pollBankCount(): Long? {
        return if (isBillFeedbackDue() || isBankFeedbackDue()) {
            for (i in (dayOfYear - 4)..(dayOfYear - 3)) {
                val count = itemOpenBankList()[i]
                if (count != null) {
                    // Reads a fresh map, removes the entry and saves it, so a later poll cannot
                    // return the same item.
                    val countPerDay: MutableMap<Int, Long> = itemOpenBankList()
                    countPerDay.remove(i)
                    saveBankCounts(countPerDay)
                    return count
                }
            }

            return null
        } else {
            null
        }
    }

    /**
     * Uses the same window and limits as pollBankCount, applied to bill subcategories.
     */
    fun pollBill(): SubCategory? {
        return if (isBillFeedbackDue() || isBankFeedbackDue()) {
            for (i in (dayOfYear - 4)..(dayOfYear - 3)) {
                val categoryBill = itemOpenBillList()[i]
                if (categoryBill != null) {
                    val countPerDay: MutableMap<Int, String> = itemOpenBillList()
                    countPerDay.remove(i)
                    saveBillCounts(countPerDay)
                    // valueOf throws if the stored name matches no current constant; by then the
                    // entry has already been removed and saved.
                    return SubCategory.valueOf(categoryBill)
                }
            }

            return null
        } else {
            null
        }
    }

    /**
     * Records the subcategory so pollBill can offer it a few days later; another call on the same
     * day replaces the earlier entry.
     */
    fun addItemOpenBill(subCategoryBilling: SubCategory) {
        val countPerDay = itemOpenBillList()
        countPerDay[dayOfYear] = subCategoryBilling.name
        saveBillCounts(countPerDay)
    }

    /**
     * Stores only the bank id of the charges, and keeps just one bank per day.
     */
    fun addItemOpenBank(banksCharges: BanksCharges) {
        val countPerDay = itemOpenBankList()
        countPerDay[dayOfYear] = banksCharges.bank.id
        saveBankCounts(countPerDay)
    }
}
