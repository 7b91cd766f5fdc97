/*
 * Renders the merchant sections of a lazy list through the activity's section renderer. It passes
 * the selected merchants and the remaining ones. Both the selection check and the toggle ask the
 * view model and write its answer into one shared MutableState.
 */
package com.cysarex.cashback.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import com.cysarex.data.cashback.local.CashbackMerchant

@Composable
internal fun LazyItemScope.renderMerchantItems(
    activity: CashbackNewOnboardingActivity,
    selected: List<CashbackMerchant>,
    merchants: List<CashbackMerchant>,
    model: CashbackNewOnboardingViewModel,
    isSelected: MutableState<Boolean>,
) {
    // Merchants are matched by name, so any merchant whose name matches a selected one leaves the
    // unselected list. The list of selected names is rebuilt for each merchant tested.
    CashbackNewOnboardingActivity.renderMerchantSectionsFrom(
        activity = activity,
        selectedMerchants = selected,
        unselectedMerchants = merchants.filter { merchant ->
            merchant.name !in selected.map { selectedMerchant -> selectedMerchant.name }
        },
        isMerchantSelected = { merchant ->
            CashbackNewOnboardingActivity.setCheckedState(isSelected, model.isMerchantSelected(merchant))
            CashbackNewOnboardingActivity.isCheckedState(isSelected)
        },
        onMerchantToggle = { merchant ->
            model.toggleMerchant(merchant)
            CashbackNewOnboardingActivity.setCheckedState(isSelected, model.isMerchantSelected(merchant))
        },
    )
}
