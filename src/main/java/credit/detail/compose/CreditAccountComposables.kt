package credit.detail.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.CreditTab
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.GraphCreditData
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel.GraphPeriod
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import app.credit.products.AppTheme
import app.credit.products.Dimens.logoSize
import app.credit.products.spacing16a
import app.credit.products.spacing16c
import app.credit.products.spacing24b
import app.credit.products.spacing4a
import util.formatDouble

/**
 * Shows a bank's logo, name, account name and euro amount; a null accountWithBank renders the card
 * with empty texts and the placeholder logo.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AccountCard(accountWithBank: AccountWithBank?, modifier: Modifier = Modifier) {
    val cardShape = RoundedCornerShape(spacing16c)

    // The shadow uses the same shape as the card so it follows the rounded corners instead of a
    // rectangle.
    Card(
        modifier = modifier.shadow(spacing16a, cardShape, spotColor = AppTheme.colors.shadow),
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(0.2f)),
    ) {
        val bankName = accountWithBank?.bank?.name
        val bankUrl = accountWithBank?.bank?.logoUrl
        Column(
            modifier = Modifier.padding(spacing16a).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The same bankin placeholder is shown while loading and on failure, so a null
                // logoUrl or a failed download looks like a load still in progress.
                GlideImage(
                    bankUrl,
                    bankName,
                    modifier = Modifier.size(logoSize).align(Alignment.CenterVertically),
                    loading = placeholder(R.drawable.ic_place_holder_bankin),
                    failure = placeholder(R.drawable.ic_place_holder_bankin),
                )
                // With no bank or bank name the text is empty rather than absent, so the row keeps
                // its spacing next to the logo.
                Text(
                    text = accountWithBank?.bank?.name ?: "",
                    modifier = Modifier.padding(start = spacing24b),
                    style = AppTheme.typography.bodyMedium,
                )
            }
            Text(
                text = accountWithBank?.account?.name ?: "",
                modifier = Modifier.padding(
                    top = spacing16a,
                ),
                style = AppTheme.typography.bodySmall,
            )
            // A null amount still goes through the euro format string with an empty argument, so
            // the card shows the string's fixed text without a number.
            Text(
                text =
                "${
                    stringResource(
                        R.string.detail_account_euro_string,
                        accountWithBank?.amount?.value?.formatDouble() ?: "",
                    )
                }",
                modifier =
                Modifier.padding(
                    top = spacing24b,
                ),
                style = AppTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Wraps the graph card in a Column so the caller's modifier places it; the period change callback
 * is passed through untouched.
 */
@Composable
fun CreditGraphSection(
    graphPeriod: GraphPeriod?,
    onTimeGraphEvolutionChange: (GraphPeriod) -> Unit,
    graphCreditData: GraphCreditData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        drawCreditGraphCard(graphCreditData, graphPeriod, onTimeGraphEvolutionChange)
    }
}

@Composable
fun CreditTabRow(
    creditTabSelected: CreditTab,
    modifier: Modifier = Modifier,
    onCreditTabChange: (CreditTab) -> Unit,
) {
    val cardShape = RoundedCornerShape(spacing16c)
    // tabIndex stays at 0 because nothing here writes to it; with the indicator and divider
    // emptied, TabRow draws nothing that depends on it.
    val tabIndex by
        remember {
            mutableIntStateOf(0)
        }
    Card(
        modifier = modifier.shadow(spacing16a, cardShape, spotColor = AppTheme.colors.shadow),
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(0.2f)),
    ) {
        TabRow(
            selectedTabIndex = tabIndex,
            modifier = Modifier.fillMaxWidth(),
            indicator = {},
            divider = {},
        ) {
            // Each tab's selected state comes from creditTabSelected, matched by enum name, so the
            // highlight follows the caller's state rather than tabIndex.
            CreditTab.values().forEach { tabItem ->
                val selected = creditTabSelected.name == tabItem.name
                // The selected tab is marked by a rounded background behind its title
                val textModifier =
                    if (selected) {
                        // The highlight modifier goes on the Text, not the Tab, so the primary
                        // background sits inset by spacing4a inside the tab instead of filling it.
                        Modifier.fillMaxWidth().padding(spacing4a)
                            .background(AppTheme.colors.primary, RoundedCornerShape(spacing16c))
                    } else {
                        Modifier
                    }
                val textColor =
                    if (selected) {
                        // Selected titles use the surface colour to read against the primary
                        // background behind them.
                        AppTheme.colors.surface
                    } else {
                        AppTheme.colors.secondaryText
                    }
                // Every tab, selected or not, gets the surface background, so only the inner text
                // modifier tells them apart.
                Tab(
                    selected = selected,
                    onClick = {
                        onCreditTabChange(tabItem)
                    },
                    modifier =
                    Modifier.background(
                        AppTheme.colors.surface,
                    ),
                ) {
                    Text(
                        text = stringResource(tabItem.titleRes),
                        modifier =
                        textModifier.fillMaxWidth().padding(
                            horizontal = spacing16a,
                            vertical = spacing4a,
                        ),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.titleMedium,
                    )
                }
            }
        }
    }
}
