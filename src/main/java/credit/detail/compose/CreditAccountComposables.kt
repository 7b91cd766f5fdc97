/*
 * Builds the credit account detail screen's Compose pieces: a bank and balance card, a graph
 * section wrapper, a tab row, a list of credit suggestions, and a repayment monitoring card with a
 * percentage bar. Data comes in as parameters typed by classes nested in
 * DetailCreditAccountViewModel. User actions go out through callbacks, so the caller decides which
 * tab is selected and what a click leads to. MonitoringDetail passes its refunded percentage to
 * CreditUsageBar. That bar stacks two same-size layers and clips the upper one to show progress.
 */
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
import app.util.formatDouble
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import app.credit.products.Dimens
import app.credit.products.bkClickable
import app.res.styles.BkCard
import app.ui2.BkDivider
import com.cysarex.ui.accountdetail.credit.DetailCreditAccountViewModel

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AccountCard(accountWithBank: AccountWithBank?, modifier: Modifier = Modifier) {
    // One shape serves both the shadow and the Card, so the shadow's outline follows the same
    // rounded corners as the card and its border.
    val cardShape = RoundedCornerShape(spacing16c)

    // The shadow is applied to the caller's modifier ahead of the Card, so it is drawn beneath the
    // card. The border uses the outline color at 20% alpha.
    Card(
        modifier = modifier.shadow(spacing16a, cardShape, spotColor = AppTheme.colors.shadow),
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(0.2f)),
    ) {
        // Every read is null-safe. If accountWithBank or its bank is null, the logo gets a null
        // model and the texts below fall back to empty strings instead of failing.
        val bankName = accountWithBank?.bank?.name
        val bankUrl = accountWithBank?.bank?.logoUrl
        Column(
            modifier = Modifier.padding(spacing16a).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The bank name doubles as the image's content description. Loading and failure
                // share one placeholder drawable, so a logo that cannot load looks the same as one
                // still in progress.
                GlideImage(
                    bankUrl,
                    bankName,
                    modifier = Modifier.size(logoSize).align(Alignment.CenterVertically),
                    loading = placeholder(R.drawable.ic_place_holder_bankin),
                    failure = placeholder(R.drawable.ic_place_holder_bankin),
                )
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
            // The amount is formatted by formatDouble and passed as the argument of a resource
            // string. A null amount passes an empty string, so the resource's own surrounding text
            // still appears with no number in it.
            Text(
                text =
                "${
                    stringResource(
                        R.string.detail_account_euro_string,
                        accountWithBank?.amount?.formatDouble() ?: "",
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
 * Only wraps drawCreditGraphCard in a Column carrying the caller's modifier. The arguments are
 * reordered to data, period, callback, and a null graphPeriod is forwarded unchanged.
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
        // The built-in indicator and divider are replaced by empty lambdas. The only visible
        // selection mark is therefore the rounded background built in textModifier below.
        TabRow(
            selectedTabIndex = tabIndex,
            modifier = Modifier.fillMaxWidth(),
            indicator = {},
            divider = {},
        ) {
            // There is one tab per CreditTab constant, in declaration order. Selection is decided
            // by comparing names with creditTabSelected, and a click only reports the tab through
            // onCreditTabChange. The highlight moves only when the caller recomposes this row with
            // a new creditTabSelected.
            CreditTab.values().forEach { tabItem ->
                val selected = creditTabSelected.name == tabItem.name
                // The selected tab is marked by a rounded background behind its title
                val textModifier =
                    if (selected) {
                        // The outer padding comes before the background, so the primary-colored
                        // pill is inset by spacing4a from the tab's edges.
                        Modifier.fillMaxWidth().padding(spacing4a)
                            .background(AppTheme.colors.primary, RoundedCornerShape(spacing16c))
                    } else {
                        Modifier
                    }
                val textColor =
                    if (selected) {
                        AppTheme.colors.surface
                    } else {
                        AppTheme.colors.secondaryText
                    }
                // Each Tab is painted with the surface color so it blends into the card around the
                // row.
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
                    // The padding added after textModifier sits inside the pill on the selected
                    // tab, keeping the title off its rounded edges. Long titles stay on one line
                    // and end in an ellipsis.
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

@Composable
fun CreditSuggestions(
    modifier: Modifier = Modifier,
    onCreditSuggestClicked: (DetailCreditAccountViewModel.CreditSuggest) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.home_loan_title),
            modifier = Modifier.padding(bottom = Dimens.spacing16a),
            style = AppTheme.typo.toTextStyle()
        )

        BkCard {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // There is one row per CreditSuggest constant, in declaration order. Tapping
                // anywhere on a row passes that constant to onCreditSuggestClicked.
                DetailCreditAccountViewModel.CreditSuggest.values()
                    .forEach {
                        Row(
                            modifier = Modifier
                                .bkClickable({ onCreditSuggestClicked(it) })
                                .padding(Dimens.spacing16a),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            // Both icons in the row have a null description, which marks them as
                            // decorative. Only the title text describes the suggestion.
                            Icon(
                                painter = painterResource(id = it.iconRes),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = AppTheme.colors.primary
                            )

                            // The title takes all the width left after the two icons, which pushes
                            // the arrow to the row's end.
                            Text(
                                text = stringResource(it.titleRes),
                                modifier = Modifier.weight(1f).padding(horizontal = Dimens.spacing8a),
                                style = AppTheme.typo.toTextStyle()
                            )

                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_right),
                                contentDescription = null,
                                modifier = Modifier.size(Dimens.spacing16d),
                                tint = AppTheme.colors.primary
                            )
                        }
                    }
            }
        }
    }
}

@Composable
fun MonitoringDetail(monitoringDetailData: DetailCreditAccountViewModel.MonitoringDetailData, modifier: Modifier = Modifier) {
    // Shows three blocks separated by dividers: refunded amount with its bar, next debit amount,
    // and debit date. The amounts and date are already strings in MonitoringDetailData and are
    // shown exactly as given.
    BkCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(Dimens.spacing16a),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                // The text column and the bar container each have weight 1f, so they split the
                // row's width evenly.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.detail_account_credit_refunded),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typo.toTextStyle())

                    Text(text = monitoringDetailData.refundedAmount,
                        modifier = Modifier.padding(top = Dimens.spacing4a),
                        style = AppTheme.typo.toLabelStyle())
                }

                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                ) {
                    // percentRefunded is forwarded as usage. CreditUsageBar divides the width by
                    // 100, so the value is read as a percentage from 0 to 100.
                    CreditUsageBar(
                        usage = monitoringDetailData.percentRefunded,
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                    )
                }
            }

            BkDivider(Modifier.fillMaxWidth().padding(vertical = Dimens.spacing16a))

            Row {
                Text(text = stringResource(R.string.detail_account_credit_next_debit),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.toTextStyle())

                // The weighted spacer takes the free width, pinning the label to the start and the
                // value to the end of the row.
                Spacer(modifier = Modifier.weight(1f))

                Text(text = monitoringDetailData.nextDebitAmount,
                    style = AppTheme.typo.toTextStyle())
            }

            BkDivider(Modifier.fillMaxWidth().padding(vertical = Dimens.spacing16a))

            Row {
                Text(text = stringResource(R.string.detail_account_credit_date),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.toTextStyle())

                // As in the row above, the spacer pushes the date to the right edge.
                Spacer(modifier = Modifier.weight(1f))

                Text(text = monitoringDetailData.nextDebitDate,
                    style = AppTheme.typo.toTextStyle())
            }
        }
    }
}

@Composable
fun CreditUsageBar(usage: Double, modifier: Modifier = Modifier) {
    // Two layers of equal size share zIndex 1f, so the one declared later is drawn over the first.
    // The track with its label sits below, and the clipped accent bar with its own label sits on
    // top.
    Box(modifier = modifier) {
        // full track with the percentage label
        Box(
            modifier = Modifier
                .zIndex(1f)
                .matchParentSize()
                .background(AppTheme.colors.surfaceVariant, RoundedCornerShape(Dimens.spacing64a))
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // usage.toInt() truncates, so 42.9 shows as 42. The same conversion feeds the top
                // label, keeping both copies identical.
                Text(
                    text = stringResource(id = R.string.detail_account_credit_percent, usage.toInt()),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.toPercentStyle()
                )
            }
        }

        // used amount bar
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawWithContent {
                    // Only the used share of the width is drawn.
                    val width = size.width.div(100f) * usage.toFloat()
                    // Because drawWithContent comes before background in the modifier chain,
                    // drawContent draws both the accent background and the label, and the clip
                    // trims both. With a 200 px wide bar and usage 25.0, the clip is 200 / 100 *
                    // 25 = 50 px wide. A usage above 100 gives a clip wider than the bar, so the
                    // whole accent layer shows.
                    clipRect(0f, 0f, width, size.height) {
                        this@drawWithContent.drawContent()
                    }
                }
                .zIndex(1f)
                .background(AppTheme.colors.accent, RoundedCornerShape(Dimens.spacing64a))
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This copy of the label is clipped along with the accent fill. Where the bar is
                // filled, the text reads in textOnAccent; past the fill edge, the lower copy shows
                // in its default color.
                Text(
                    text = stringResource(id = R.string.detail_account_credit_percent, usage.toInt()),
                    color = AppTheme.colors.textOnAccent,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.toPercentStyle()
                )
            }
        }
    }
}
