/*
 * Renders the accounts section for the selected tab filter and the current account list, with top
 * and side spacing, and forwards remove and pin requests for an account to the fragment's view
 * model.
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.credit.products.Dimens
import app.home.AccountsSection
import app.res.styles.AccountTabsView
import com.cysarex.data.entity.AccountWithBank
import androidx.compose.animation.AnimatedVisibilityScope

internal class TabContentLambda(
    private val tabFilter: State<AccountTabsView.TabFilter>,
    private val accounts: State<List<AccountWithBank>>,
    private val fragment: HomeFragment
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // Both State values are read on each invoke. The callbacks pass the account supplied by
        // AccountsSection straight to the view model, with no check of the tab or the list.
        AccountsSection(
            tabFilter = tabFilter.value,
            accounts = accounts.value,
            modifier = Modifier
                .padding(top = Dimens.spacing16a)
                .padding(horizontal = Dimens.spacing16a),
            onRemove = { fragment.viewModel.removeAccount(it) },
            onPin = { fragment.viewModel.pinAccount(it) }
        )
    }

}
