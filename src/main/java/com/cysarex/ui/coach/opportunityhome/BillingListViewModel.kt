/*
 * Decides whether a billing item's price-decline or bill-increase banner should show by pairing
 * the item's banner tag with a stored flag, and lets callers turn each flag off. Both flags read
 * as true until their clear method has been called.
 */
package com.cysarex.ui.coach.opportunityhome

import androidx.lifecycle.ViewModel
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

class BillingListViewModel(
    private val preferences: EncryptedPreferences,
) : ViewModel() {

    fun isDeclineInPricesEnabled(itemBilling: OpportunityBilling): Boolean =
        itemBilling.displayBanner == "DECLINE_IN_PRICES" && preferences.getBoolean(Entry.DECLINE_BILL_PRICES_VALUE, true)

    fun isIncreaseBillEnabled(itemBilling: OpportunityBilling): Boolean =
        itemBilling.displayBanner == "INCREASE_BILL" && preferences.getBoolean(Entry.INCREASE_BILL_PRICES_VALUE, true)

    /**
     * Writes false, so isDeclineInPricesEnabled returns false from then on for every item.
     */
    fun clearDeclineBillPrices() {
        preferences.putBoolean(Entry.DECLINE_BILL_PRICES_VALUE, false)
    }

    fun clearIncreaseBillPrices() {
        preferences.putBoolean(Entry.INCREASE_BILL_PRICES_VALUE, false)
    }
}
