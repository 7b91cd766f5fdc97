/*
 * Composables for a transaction search screen: a search bar with a cancel action, a
 * count-and-total summary, an empty-state message, and a horizontally scrolling row of filter
 * chips. Nothing here holds state except the remembered scroll position. Data comes in as
 * parameters and user actions leave through callbacks. Turning values into text is left to the
 * caller's onTranslateValue and onConverterCurrency lambdas. FilterList takes the sorted filters
 * from FilterData and draws applied ones as filled chips with optional logos or icons and a delete
 * button, and unapplied ones as outlined text chips.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.Category
import com.cysarex.data.entity.FilterCriteria
import com.cysarex.data.entity.IconCategory
import com.cysarex.data.entity.Bank
import com.teltaren.android.designsystem.CategoryIcon
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.transactions.Transaction
import app.credit.products.AppTheme
import app.credit.products.Dimens.borderWidth
import app.credit.products.Dimens.itemSpacing as chipSpacing
import app.credit.products.clickableItem
import app.credit.products.Dimens.iconSize
import app.credit.products.Dimens.sectionSpacing
import app.credit.products.Dimens.smallSpacing
import app.ui2.hintedTextField
import app.ui2.iconCategoryItem

@Composable
fun TransactionSummary(
    transactionList: List<Transaction>,
    onConverterCurrency: (List<Transaction>) -> String,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        // The list size is passed twice: once to pick the plural form and once as the format
        // argument that fills in the count.
        Text(
            text = pluralStringResource(R.plurals.balance_transactions, transactionList.size, transactionList.size),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.body,
        )
        // The weighted spacer takes all leftover width, which pushes the total against the row's
        // end.
        Spacer(modifier = Modifier.weight(1.0f))
        // The converter only runs when there is at least one transaction, so it is never called
        // with an empty list and no total is shown for zero results.
        if (transactionList.isNotEmpty()) {
            Text(
                text = onConverterCurrency(transactionList),
                color = AppTheme.colors.primary,
                style = AppTheme.typo.bodyEmphasis
            )
        }
    }
}

@Composable
fun SearchEmptyState(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            modifier = Modifier.size(56.dp),
            painter = painterResource(id = R.drawable.ic_search_shadow),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            modifier = Modifier.padding(top = sectionSpacing),
            text = stringResource(R.string.search_filter_empty_state_title),
            style = AppTheme.typo.title,
        )
        Text(
            modifier = Modifier.padding(top = smallSpacing),
            text = stringResource(R.string.search_filter_empty_state_message),
            style = AppTheme.typo.body,
            color = AppTheme.colors.secondaryText
        )
    }
}

@Composable
fun SearchBar(
    textFilter: String,
    onChangeText: (String) -> Unit,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every edit is passed straight to onChangeText, and the field shows textFilter, so
            // the text on screen follows whatever the caller passes back.
            hintedTextField(
                value = textFilter,
                placeholder = stringResource(R.string.search_title),
                prefix = painterResource(id = R.drawable.ic_search),
                modifier = Modifier.weight(1f),
                enabled = true,
                onValueChange = { onChangeText(it) }
            )
            // Modifier order matters here: the first padding sits outside the click area as a gap
            // from the field, and the padding after clickableItem enlarges the tappable area
            // around the label.
            Text(
                modifier = Modifier.padding(start = 12.dp)
                    .clickableItem({ onBackClicked() })
                    .padding(smallSpacing),
                text = stringResource(R.string.cancel),
                style = AppTheme.typo.body
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BankLogos(
    bankList: List<Bank>,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        // The width grows by 8dp per extra logo. For three banks it is 16 + 2 × 8 = 32dp, while
        // the logos are offset 0, 10 and 20dp.
        Row(modifier = Modifier.width(16.dp + ((bankList.size - 1) * 8).dp)) {
            // Logos overlap, each one shifted right by its index
            Box {
                // Box draws its children in order, so each later logo is painted over the one
                // before it. Each logo sits on an onPrimary circle, padded inside iconSize.
                bankList.forEachIndexed { i, bank ->
                    GlideImage(
                        model = bank.logoUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .offset(x = 10.dp * i)
                            .size(iconSize)
                            .background(AppTheme.colors.onPrimary, CircleShape)
                            .padding(smallSpacing)
                    )
                }
            }
        }
    }
}

@Composable
private fun CategoryIcons(categoriesList: List<Category>, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        // Icons overlap, each one shifted right by its index
        Box(modifier = Modifier.width(width = (12 * categoriesList.size).dp)) {
            categoriesList.forEachIndexed { i, category ->
                val iconCategory = IconCategory(category)
                iconCategoryItem(
                    iconCategory = iconCategory,
                    modifier = Modifier.offset(x = 10.dp * i),
                    iconType = CategoryIcon.IconType.Small,
                )
            }
        }
    }
}

@Composable
fun FilterList(
    filterData: FilterCriteria.FilterData,
    onTranslateValue: (Any) -> String,
    onFilterClicked: (FilterCriteria) -> Unit,
    onFilterDeleteClicked: (FilterCriteria) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll state is remembered, so the scroll offset survives recomposition while the chips
    // change.
    Row(modifier = modifier.horizontalScroll(state = rememberScrollState())) {
        // The leading spacer appears only before the first chip and gives the row its start inset.
        // An empty filter list draws nothing, not even the inset.
        filterData.getSortedFilters().forEachIndexed { i, filter ->
            if (i == 0) Spacer(modifier = Modifier.padding(start = sectionSpacing))
            // An applied chip is an outer bordered row holding two separate tap targets. The
            // filled inner row opens the filter, and the trailing close icon deletes it.
            if (filter.isApplied) {
                Row(
                    modifier = Modifier
                        .padding(end = chipSpacing)
                        .border(borderWidth, AppTheme.colors.border, CircleShape),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .background(AppTheme.colors.primary, CircleShape)
                            .border(borderWidth, AppTheme.colors.border, CircleShape)
                            .clickableItem({ onFilterClicked(filter) })
                            .padding(vertical = 6.dp, horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only account and category filters get leading images, each capped at
                        // three by take(3). Every other filter type shows text only.
                        when (filter) {
                            is FilterCriteria.FilterAccount -> {
                                BankLogos(
                                    modifier = Modifier.padding(end = chipSpacing),
                                    bankList = filter.banks.take(3)
                                )
                            }
                            is FilterCriteria.FilterCategory -> {
                                CategoryIcons(
                                    modifier = Modifier.padding(end = chipSpacing),
                                    categoriesList = filter.categories.take(3)
                                )
                            }
                            else -> {}
                        }
                        // Applied chips translate the filter's current value from getValue, while
                        // unapplied chips pass the FilterCriteria object itself. onTranslateValue
                        // therefore has to handle both kinds of argument.
                        Text(
                            text = onTranslateValue(filter.getValue<Any>()),
                            color = AppTheme.colors.onPrimary,
                            style = AppTheme.typo.body,
                        )
                    }
                    // The start padding separates the close icon from the filled label. The size
                    // is set before clickableItem, so the tap area matches the icon size.
                    Icon(
                        modifier = Modifier
                            .padding(start = smallSpacing, end = chipSpacing)
                            .size(iconSize)
                            .clickableItem({ onFilterDeleteClicked(filter) }),
                        painter = painterResource(id = R.drawable.ic_close_circle),
                        contentDescription = null,
                        tint = AppTheme.colors.iconTint,
                    )
                }
            } else {
                // An unapplied filter is a single outlined text chip. Tapping it calls
                // onFilterClicked, and it has no delete action.
                Text(
                    modifier = Modifier
                        .padding(end = chipSpacing)
                        .border(borderWidth, AppTheme.colors.border, CircleShape)
                        .clickableItem({ onFilterClicked(filter) })
                        .padding(vertical = 6.dp, horizontal = 12.dp),
                    text = onTranslateValue(filter),
                    style = AppTheme.typo.body,
                )
            }
        }
    }
}
