/*
 * Renders a section with a summary card above a horizontally scrolling row of bank cards, and the
 * row always ends with a bonus button. Taps, the opening of details and visibility changes are
 * passed to the caller's callbacks. buildBankList fills the LazyRow's scope with one item per
 * bank, followed by the bonus item.
 */
package app.bank.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.charges.BanksCharges
import app.charges.BanksChargesSummary
import app.credit.products.AppTheme
import app.credit.products.onVisibilityChanged

@Composable
fun ChargeBankSection(
    modifier: Modifier = Modifier,
    chargeBankGlobal: BanksChargesSummary,
    onBankClicked: (BanksCharges) -> Unit,
    onBonusClicked: () -> Unit,
    onViewVisible: (Boolean) -> Unit,
    onDetailOpen: () -> Unit
) {
    // The section background comes before the caller's modifier, so any padding the caller passes
    // falls inside the coloured area. Every visibility change is forwarded to onViewVisible.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.sectionBackground())
            .then(modifier)
            .onVisibilityChanged { onViewVisible(it) },
    ) {
        ChargeBankCard(
            modifier = Modifier.padding(horizontal = 16.dp),
            chargeBankGlobal = chargeBankGlobal,
            onDetailOpen = onDetailOpen
        )

        // The 8dp spacing goes only between items, so the row gets its 16dp outer insets from the
        // spacers and padding added in buildBankList.
        LazyRow(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            buildBankList(chargeBankGlobal, onBankClicked, onBonusClicked, this)
        }
    }
}

private fun buildBankList(
    chargeBankGlobal: BanksChargesSummary,
    onBankClicked: (BanksCharges) -> Unit,
    onBonusClicked: () -> Unit,
    lazyListScope: LazyListScope
) {
    val bankCharges = chargeBankGlobal.banksChargesList
    lazyListScope.itemsIndexed(bankCharges) { index: Int, bankCharge: BanksCharges ->
        // Leading inset before the first card
        if (index == 0) Spacer(modifier = Modifier.width(16.dp))
        BankChargeCard(bankCharge = bankCharge, onBankClicked = onBankClicked)
    }

    // The bonus item is added even when there are no banks. With an empty list it becomes the
    // first and only item, so it adds the 16dp leading spacer itself. For example, zero banks
    // gives a 16dp spacer, the button, then 16dp of end padding.
    lazyListScope.item {
        if (chargeBankGlobal.banksChargesList.isEmpty()) Spacer(modifier = Modifier.width(16.dp))
        BonusScreens.showBonusIconButton(
            Modifier
                .padding(vertical = 2.dp)
                .padding(end = 16.dp),
            { onBonusClicked() }
        )
    }
}
