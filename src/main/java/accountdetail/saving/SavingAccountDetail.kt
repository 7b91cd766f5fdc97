/*
 * Builds the Compose pieces of a savings or investment account detail screen: a header card with
 * bank logo, names, balance and average gain, a tab bar, the per-tab content, and a bottom sheet
 * for one stock. None of these composables keeps screen data of its own. The caller passes in
 * lists, ranges and the selected tab, and gets user actions back through lambdas. A tab tap
 * reaches the caller through investTabs' onInvestTabChange, and the caller must then pass the new
 * Tab to both investTabs and savingAccountContent. performanceCard and stockAccountDetail pick
 * their icon and colour with the same zero-first, then non-negative test.
 */
package accountdetail.saving

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.ui.accountdetail.saving.DetailSavingAccountViewModel.Range
import com.cysarex.ui.accountdetail.saving.DetailSavingAccountViewModel.Tab
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.ui2.BkDivider
import app.ui2.BkSheet
import app.res.styles.ContentSurface
import app.util.isNonNegativeDouble
import app.util.isZeroDouble
import app.util.formatDouble
import app.model.account.DetailInfoAccount as DetailInfo
import app.model.account.StockAccount
import androidx.compose.material3.Tab as MaterialTab

/**
 * Draws a rounded, shadowed, outlined card that runs onShowTransaction when tapped anywhere on it.
 */
@Composable
fun transactionsButton(
    modifier: Modifier = Modifier,
    onShowTransaction: () -> Unit,
) {
    // The same shape goes to both the shadow and the Card, so the shadow follows the rounded
    // corners.
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    Card(
        modifier = modifier
            .shadow(
                elevation = Dimens.spacing16c,
                shape = shape,
                spotColor = AppTheme.colors.shadow
            )
            .clickable(onShowTransaction),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
    ) {

        // With a null contentDescription, accessibility services treat the arrow as decorative,
        // and the card carries no text label.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_circle_down),
            contentDescription = null
        )
    }
}

@Composable
fun loadingIndicator(modifier: Modifier = Modifier) {
    ContentSurface(
        modifier = modifier,
        contentColor = AppTheme.colors.primary
    ) {
    }
}

/**
 * Stacks the graph, the account detail list and the transactions button in one Column, passing
 * each callback straight through to its child.
 */
@Composable
fun graphAndListSection(
    isLoading: Boolean,
    performancePercent: Double,
    detailInfoAccountList: List<DetailInfo>,
    range: Range?,
    onTimeGraphEvolutionChange: (Range) -> Unit,
    pointsGraph: List<Double>,
    legendY: List<Double>,
    legendX: List<Double>,
    onCardTransactionClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onClickItemDetail: (DetailInfo) -> Unit,
) {
    Column(modifier = modifier) {
        SavingAccountGraph(
            show = isLoading,
            evolution = performancePercent,
            listMode = range,
            onTimeGraphEvolutionChange = onTimeGraphEvolutionChange,
            pointsGraph = pointsGraph,
            legendY = legendY,
            legendX = legendX,
        )
        // Item clicks are forwarded unchanged, so the caller receives the same DetailInfo instance
        // the list shows.
        AccountList(
            detailInfoAccountList = detailInfoAccountList,
            modifier = Modifier.padding(vertical = Dimens.spacing16c),
            onClickItemDetail = { onClickItemDetail(it) }
        )
        // The modifier and callback are passed by position, so they must keep the order of
        // transactionsButton's parameters.
        transactionsButton(
            Modifier.padding(bottom = Dimens.spacing16e),
            { onCardTransactionClicked() }
        )
    }
}

/**
 * Contenido de la pantalla de detalle de una cuenta de inversión según la pestaña seleccionada.
 */
@Composable
fun savingAccountContent(
    investTabSelected: Tab,
    isLoading: Boolean,
    performancePercent: Double,
    performanceStockList: List<StockAccount>,
    distributionStockList: List<StockAccount>,
    detailInfoAccountList: List<DetailInfo>,
    range: Range?,
    onTimeGraphEvolutionChange: (Range) -> Unit,
    pointsGraph: List<Double>,
    legendY: List<Double>,
    legendX: List<Double>,
    onCardTransactionClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onClickItemDetail: (DetailInfo) -> Unit,
) {
    // The top padding reads the raw number inside Dimens.fontSize18d and reuses it as dp, so
    // changing that font size also moves this spacing.
    Column(modifier = modifier.padding(top = Dimens.fontSize18d.value.dp).fillMaxSize()) {
        // Only the branch for the selected tab is composed, so data for the other tabs is ignored
        // until the caller switches investTabSelected.
        when (investTabSelected) {
            Tab.PERFORMANCE -> {
                // The performance tab repeats graphAndListSection's graph and button, but shows
                // the performance stock list instead of the detail list and adds horizontal
                // insets.
                SavingAccountGraph(
                    show = isLoading,
                    evolution = performancePercent,
                    listMode = range,
                    onTimeGraphEvolutionChange = onTimeGraphEvolutionChange,
                    pointsGraph = pointsGraph,
                    legendY = legendY,
                    legendX = legendX,
                    modifier = Modifier.padding(horizontal = Dimens.spacing16c)
                )
                stockAccountList(
                    stockAccountList = performanceStockList,
                    modifier = Modifier.padding(
                        horizontal = Dimens.spacing16c,
                        vertical = Dimens.spacing16c
                    ),
                )
                transactionsButton(
                    modifier = Modifier
                        .padding(bottom = Dimens.spacing16e)
                        .padding(horizontal = Dimens.spacing16c),
                    onShowTransaction = { onCardTransactionClicked() }
                )
            }

            // The distribution tab shows only its stock list, stretched to the remaining height
            // with bottom and side padding.
            Tab.DISTRIBUTION ->
                stockAccountList(
                    distributionStockList,
                    Modifier
                        .padding(bottom = Dimens.spacing16c)
                        .padding(horizontal = Dimens.spacing16c)
                        .fillMaxHeight()
                )

            // The detail tab shows only the account detail list at full remaining height,
            // forwarding item clicks to onClickItemDetail.
            Tab.DETAIL ->
                AccountList(
                    detailInfoAccountList = detailInfoAccountList,
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacing16c)
                        .fillMaxHeight(),
                    onClickItemDetail = { onClickItemDetail(it) }
                )
        }
    }
}


/**
 * Wraps stockAccountDetail in a BkSheet with an empty header, and calls onDismiss when the sheet
 * is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun stockAccountBottomSheet(
    onDismiss: () -> Unit,
    stockAccount: StockAccount,
    modifier: Modifier = Modifier,
) {
    // skipPartiallyExpanded = false lets the Material 3 sheet stop at its partially expanded
    // height before it fully expands.
    val imeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    BkSheet(
        sheetState = imeSheetState,
        onDismiss = { onDismiss() },
        header = {},
    ) {
        // The caller's modifier gets the inner padding here, so anything passed in applies to the
        // detail Column inside the sheet, not to the sheet itself.
        stockAccountDetail(
            stock = stockAccount,
            modifier = modifier.padding(Dimens.spacing16c)
        )
    }
}

/**
 * Shows one stock: its name, its formatted value with an optional gain badge, a divider, and three
 * labelled columns for unit price, quantity and investment date.
 */
@Composable
private fun stockAccountDetail(
    stock: StockAccount,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = stock.name,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.bodyShortX
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.fontSize4)
        ) {
            Text(text = stock.valueFormatted, style = AppTheme.typography.bodyShortXStrong)
            // The block shows when either field is present. The icon and colour read the gain
            // value, or the percent when only the percent is known.
            if (stock.unrealizedGainLossPercent != null || stock.unrealizedGainLossValue != null) {
                // El icono y el color dependen de la ganancia; el texto muestra el porcentaje
                val gain = stock.unrealizedGainLossValue ?: stock.unrealizedGainLossPercent?.toDouble()
                val icon = when {
                    // Inside this block gain is never null, because at least one of its two
                    // sources is set, so the null-safe let only satisfies the types. Zero is
                    // tested first, so a value that passes both checks gets the remove icon.
                    // Example: value null and percent -1.5 give gain -1.5, which fails both tests
                    // and falls to the down arrow.
                    gain?.let { isZeroDouble(it) } == true ->
                        painterResource(R.drawable.ic_remove_circle)
                    gain?.let { isNonNegativeDouble(it) } == true ->
                        painterResource(R.drawable.ic_arrow_circle_up)
                    else -> painterResource(R.drawable.ic_arrow_circle_down)
                }
                // The colour follows the same order as the icon: zero gives neutral, other
                // non-negative values give positive, and everything else reaches the else branch.
                val color = when {
                    gain?.let { isZeroDouble(it) } == true -> AppTheme.colors.neutral
                    gain?.let { isNonNegativeDouble(it) } == true -> AppTheme.colors.positive
                    else -> AppTheme.colors.neutral
                }
                Icon(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = Dimens.fontSize18d.value.dp)
                        .size(Dimens.iconSize),
                    tint = color
                )
                // The text always shows the percentage, even when the icon was chosen from the
                // gain value. With a value of 10 and no percent, the arrow points up but the label
                // formats 0.0.
                Text(
                    text = stringResource(
                        R.string.detail_account_percent,
                        stock.unrealizedGainLossPercent ?: 0.0F
                    ),
                    modifier = Modifier.padding(start = Dimens.fontSize4),
                    color = color,
                    style = AppTheme.typography.bodyShortMediumDMono
                )
            }
        }
        // The vertical padding adds the raw fontSize18d number as dp to fontSize4.
        BkDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.fontSize18d.value.dp + Dimens.fontSize4)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 140.dp)
        ) {
            Column {
                Text(
                    stringResource(id = R.string.detail_account_price_unit),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typography.bodyShort
                )
                // A missing price still goes through the euro string resource, so "-" is shown
                // inside that template rather than on its own.
                Text(
                    stringResource(
                        R.string.detail_account_euro_string,
                        stock.currentPrice?.formatDouble() ?: "-"
                    ),
                    style = AppTheme.typography.bodyShortStrong
                )
            }
            Column(modifier = Modifier.padding(horizontal = Dimens.columnSpacing)) {
                Text(
                    stringResource(id = R.string.detail_account_quantity),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typography.bodyShort
                )
                // A missing quantity shows a bare "-", with no unit around it.
                Text(
                    stock.quantity?.formatDouble() ?: "-",
                    style = AppTheme.typography.bodyShortStrong
                )
            }
            Column {
                Text(
                    stringResource(id = R.string.detail_account_investment_date),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typography.bodyShort
                )
                // A null date shows "-" instead of a formatted date.
                Text(
                    stock.date?.toString("dd/MM/YYYY") ?: "-",
                    style = AppTheme.typography.bodyShortStrong
                )
            }
        }
    }
}

/**
 * Header card for the account, built from a nullable AccountWithBank. Any missing piece falls back
 * to an empty string or to the placeholder logo.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun performanceCard(
    account: AccountWithBank?,
    performanceStockList: List<StockAccount>,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    Card(
        modifier = modifier.shadow(
            elevation = Dimens.spacing16c,
            shape = shape,
            spotColor = AppTheme.colors.shadow
        ),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
    ) {
        Column(modifier = Modifier.padding(Dimens.spacing16c).fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The bank placeholder drawable is used both while the logo loads and when loading
                // fails.
                GlideImage(
                    model = account?.bank?.logoUrl,
                    contentDescription = account?.bank?.name,
                    modifier = Modifier
                        .size(Dimens.spacing44c)
                        .align(Alignment.CenterVertically),
                    loading = placeholder(R.drawable.ic_place_holder_bankin),
                    failure = placeholder(R.drawable.ic_place_holder_bankin),
                )
                Text(
                    text = account?.bank?.name ?: "",
                    modifier = Modifier.padding(start = Dimens.fontSize18d.value.dp),
                    style = AppTheme.typography.headingX
                )
            }
            Text(
                text = account?.account?.name ?: "",
                modifier = Modifier.padding(top = Dimens.spacing16c),
                style = AppTheme.typography.bodyShortX
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A missing amount passes an empty string into the euro template, so the
                // surrounding text of the resource is still shown.
                Text(
                    text = stringResource(
                        R.string.detail_account_euro_string,
                        account?.amount?.formatDouble() ?: ""
                    ),
                    modifier = Modifier.padding(top = Dimens.fontSize18d.value.dp),
                    style = AppTheme.typography.bodyShortXStrong
                )

                // The guard keeps average() away from an empty list, for which Kotlin returns NaN.
                if (performanceStockList.isNotEmpty()) {
                    // Stocks without a percent count as zero but still count toward the divisor.
                    // Example: 2.0, null and -5.0 average to -1.0, which gives the down arrow.
                    val value = performanceStockList.map { it.unrealizedGainLossPercent ?: 0.0 }.average()
                    // Same zero-first, then non-negative selection as in stockAccountDetail,
                    // applied here to the average.
                    val icon = when {
                        isZeroDouble(value) -> painterResource(R.drawable.ic_remove_circle)
                        isNonNegativeDouble(value) -> painterResource(R.drawable.ic_arrow_circle_up)
                        else -> painterResource(R.drawable.ic_arrow_circle_down)
                    }
                    val color = when {
                        isZeroDouble(value) -> AppTheme.colors.neutral
                        isNonNegativeDouble(value) -> AppTheme.colors.positive
                        else -> AppTheme.colors.neutral
                    }
                    Row(
                        modifier = Modifier
                            .padding(horizontal = Dimens.fontSize18d.value.dp)
                            .padding(top = Dimens.fontSize18d.value.dp)
                    ) {
                        Icon(
                            painter = icon,
                            contentDescription = "",
                            modifier = Modifier.size(Dimens.iconSize),
                            tint = color
                        )
                        Text(
                            text = stringResource(R.string.detail_account_percent, value),
                            modifier = Modifier.padding(start = Dimens.fontSize4),
                            color = color,
                            style = AppTheme.typography.bodyShortMediumDMono
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws one tab per Tab value inside a shadowed card. It holds no selection of its own: the
 * highlight comes only from investTabSelected.
 */
@Composable
fun investTabs(
    investTabSelected: Tab,
    modifier: Modifier = Modifier,
    onInvestTabChange: (Tab) -> Unit
) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    // El índice no se actualiza: la pestaña activa se marca con su propio fondo
    val selectedTabIndex by remember { mutableIntStateOf(0) }
    rememberCoroutineScope()
    Card(
        modifier = modifier.shadow(
            elevation = Dimens.spacing16c,
            shape = shape,
            spotColor = AppTheme.colors.shadow
        ),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
    ) {
        // The empty indicator and divider lambdas remove TabRow's default underline and divider,
        // so the label background is the only sign of selection.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.fillMaxWidth(),
            indicator = {},
            divider = {}
        ) {
            // Tabs appear in the declaration order of the Tab enum, so reordering the enum
            // reorders the bar.
            for (tab in Tab.values()) {
                // Comparing names gives the same result as comparing the enum constants
                // themselves.
                val isSelected = investTabSelected.name == tab.name
                // The selected label gets padding before its background, so the rounded
                // primaryContainer fill is inset from the tab edges.
                val labelModifier = if (isSelected) {
                    Modifier
                        .fillMaxWidth()
                        .padding(Dimens.fontSize4)
                        .background(AppTheme.colors.primaryContainer, RoundedCornerShape(Dimens.cornerRadius))
                } else {
                    Modifier
                }
                // Selected text uses the surface colour so it stands out against the
                // primaryContainer fill.
                val textColor = if (isSelected) AppTheme.colors.surface else AppTheme.colors.secondary

                // onClick only reports the tapped tab. The highlight moves only when the caller
                // passes that tab back as investTabSelected.
                MaterialTab(
                    selected = isSelected,
                    onClick = { onInvestTabChange(tab) },
                    modifier = Modifier.background(AppTheme.colors.surface),
                ) {
                    // After labelModifier, the extra fill and padding sit inside any background,
                    // so the text keeps its inner margin within the highlighted pill.
                    Text(
                        text = stringResource(tab.titleRes),
                        modifier = labelModifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.spacing16c, vertical = Dimens.fontSize4),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.bodyShort
                    )
                }
            }
        }
    }
}
