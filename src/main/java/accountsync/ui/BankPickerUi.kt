/*
 * Builds the Compose pieces of a bank picker: a search field that keeps its own text, a country
 * dropdown button, and a horizontal row of bank cards. Each composable keeps its UI state in a
 * MutableState, and the small read, write and toggle helpers at the top are the only code that
 * touches those states. The search field and the dropdown report user choices upward through
 * callbacks and never receive them back as input. drawBankRow puts a title above a LazyRow and
 * hands item building to buildBankRow, which emits one card per bank and then a trailing card
 * without content.
 */
package accountsync.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.navigation.AppStrings
import app.navigation.ColorIds
import app.res.styles.Country
import app.ui2.BkDivider as AppDivider
import app.ui2.hintedTextField
import com.cysarex.data.entity.Bank
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

/**
 * Reading the state's value inside a composable subscribes that composable, so it recomposes
 * whenever the text changes.
 */
private fun readText(state: androidx.compose.runtime.MutableState<String>): String = state.value

/**
 * Assigning a new value invalidates every composable that has read this state, which triggers the
 * redraw of the field.
 */
private fun writeText(state: androidx.compose.runtime.MutableState<String>, value: String) {
    state.value = value
}

/**
 * Reading the flag inside a composable subscribes it, so the menu's expanded value follows the
 * state.
 */
private fun readMenuShown(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value

private fun writeMenuShown(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Flips the flag, so a second click on the button closes an open menu: false becomes true, and
 * true becomes false again.
 */
private fun toggleMenu(state: androidx.compose.runtime.MutableState<Boolean>) {
    writeMenuShown(state, !readMenuShown(state))
}

/**
 * The field always starts empty and owns its text, so the caller cannot preset or clear it. The
 * caller only hears about each new value through onValueChange.
 */
@Composable
fun drawSearchField(
    modifier: Modifier = Modifier,
    hint: String,
    singleLine: Boolean,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
) {
    // rememberSaveable keeps the typed text across activity recreation, such as a rotation. With
    // plain remember the field would reset to an empty string.
    val textFilter = rememberSaveable { mutableStateOf("") }
    // Remembering the requester keeps the same instance attached to the field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }

    // Focus is requested only when both flags are set
    LaunchedEffect(focusRequester) {
        // The effect is keyed on the stable requester, so it runs once when the field enters
        // composition. If singleLine or enabled change later, it does not run again.
        if (singleLine && enabled) {
            focusRequester.requestFocus()
        }
    }

    // Each edit is written to the local state before the caller is told, so the field shows the
    // typed text even if the callback ignores it.
    hintedTextField(
        modifier = modifier.fillMaxWidth(),
        value = readText(textFilter),
        placeholder = hint,
        onValueChange = {
            writeText(textFilter, it)
            onValueChange(it)
        },
        prefix = painterResource(ColorIds.searchIcon),
        focusRequester = focusRequester,
        singleLine = singleLine,
    )
}

/**
 * The flag shown comes only from countrySelected. The caller must pass the newly chosen country
 * back in for the button to change.
 */
@Composable
fun drawCountryDropdown(
    modifier: Modifier = Modifier,
    countrySelected: Country,
    countryList: List<Country>,
    onCountryClicked: (Country) -> Unit,
) {
    // Plain remember, so the menu starts closed and is not restored as open after recreation.
    val isDropdownMenuShow = remember { mutableStateOf(false) }

    IconButton(
        onClick = { toggleMenu(isDropdownMenuShow) },
        modifier = modifier,
    ) {
        Column {
            Row {
                Icon(
                    painter = painterResource(countrySelected.flagRes),
                    contentDescription = stringResource(countrySelected.nameRes),
                    modifier = Modifier.size(Dimens.iconSize()),
                    tint = Color.Unspecified,
                )
                // The arrow reuses the selected country's name as its content description.
                Icon(
                    painter = painterResource(ColorIds.arrowDown),
                    contentDescription = stringResource(countrySelected.nameRes),
                    modifier = Modifier
                        .size(Dimens.iconSize())
                        .padding(Dimens.spacingTiny()),
                    tint = AppTheme.colors.icon,
                )
            }

            // The menu is declared inside the button's content, so it is anchored to the button.
            DropdownMenu(
                expanded = readMenuShown(isDropdownMenuShow),
                onDismissRequest = { writeMenuShown(isDropdownMenuShow, false) }
            ) {
                // The index check puts one divider above the first country only. An empty list
                // shows neither a divider nor any items.
                countryList.forEachIndexed { index, country ->
                    if (index == 0) {
                        AppDivider(modifier = Modifier.fillMaxSize())
                    }
                    // The menu is closed before the callback runs, so it ends up closed whatever
                    // the callback does with the selection.
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(country.nameRes),
                                style = AppTheme.typography.body,
                            )
                        },
                        onClick = {
                            writeMenuShown(isDropdownMenuShow, false)
                            onCountryClicked(country)
                        },
                        leadingIcon = {
                            Icon(
                                painter = painterResource(country.flagRes),
                                contentDescription = stringResource(country.nameRes),
                                tint = Color.Unspecified,
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * A fixed 140dp card for the horizontal row. Glide loads the logo from bank.logoUrl and shows the
 * same placeholder while loading and on failure. A null name renders as empty text.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun drawBankCardContent(
    modifier: Modifier = Modifier,
    bank: Bank,
) {
    // The same shape goes to both shadow and Card, so the shadow follows the rounded corners.
    val shape = RoundedCornerShape(Dimens.radius())
    Card(
        modifier = modifier
            .width(140.dp)
            .shadow(elevation = Dimens.spacing(), shape = shape, spotColor = AppTheme.colors.shadow),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.spacing()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GlideImage(
                    model = bank.logoUrl,
                    contentDescription = bank.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.spacingSmall())
                        .size(Dimens.iconSize()),
                    loading = placeholder(ColorIds.bankPlaceholder),
                    failure = placeholder(ColorIds.bankPlaceholder),
                )

                // maxLines 1 with an ellipsis keeps a long name on one line within the 140dp card,
                // for example cutting it to "Bank of…".
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacing()),
                    text = bank.name.orEmpty(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography.body,
                )
            }
        }
    )
}

/**
 * A full-width variant with a fixed 40dp logo and tiny spacing under it. It is public, unlike the
 * row card, so other screens can use it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun drawBankCard(
    modifier: Modifier = Modifier,
    bank: Bank,
) {
    val shape = RoundedCornerShape(Dimens.radius())
    Card(
        modifier = modifier
            .shadow(elevation = Dimens.spacing(), shape = shape, spotColor = AppTheme.colors.shadow)
            .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.spacing()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GlideImage(
                    model = bank.logoUrl,
                    contentDescription = bank.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.spacingTiny())
                        .size(40.dp),
                    loading = placeholder(ColorIds.bankPlaceholder),
                    failure = placeholder(ColorIds.bankPlaceholder),
                )

                // No overflow argument is passed, so a name longer than the width is clipped at
                // the edge rather than ending in an ellipsis.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacing()),
                    text = bank.name.orEmpty(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTheme.typography.body,
                )
            }
        }
    )
}

/**
 * Has the same frame as the row's bank card (width, shape, shadow, border) but no content.
 * buildBankRow uses it as the trailing "more" item.
 */
@Composable
private fun drawLoadingCard(modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(Dimens.radius())
    Card(
        modifier = modifier
            .width(140.dp)
            .shadow(elevation = Dimens.spacing(), shape = shape, spotColor = AppTheme.colors.shadow),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f)),
        content = {}
    )
}

/**
 * The gap between cards equals spacingSmall plus spacingTiny, the same gap left under the title.
 */
@Composable
fun drawBankRow(
    modifier: Modifier = Modifier,
    bankList: List<Bank>,
    onMoreClicked: () -> Unit,
    onBankClicked: (Bank) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(AppStrings.bankPickerTitle),
            modifier = Modifier.padding(
                start = Dimens.spacing(),
                bottom = Dimens.spacingSmall() + Dimens.spacingTiny()
            ),
            style = AppTheme.typography.title,
        )

        // LazyRow composes only the cards that are visible, so a long bank list does not build
        // every card at once.
        LazyRow(
            contentPadding = PaddingValues(horizontal = Dimens.spacing()),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall() + Dimens.spacingTiny())
        ) {
            // items and item exist only on LazyListScope, which is why item building lives in an
            // extension on that scope.
            buildBankRow(bankList, onBankClicked, onMoreClicked)
        }
    }
}

/**
 * For n banks it emits n + 1 items in list order, and the trailing card is always last. An empty
 * list still shows that one card, which calls onMoreClicked.
 */
private fun LazyListScope.buildBankRow(
    bankList: List<Bank>,
    onBankClicked: (Bank) -> Unit,
    onMoreClicked: () -> Unit,
) {
    // No key is given, so each item's identity is its position in the list. Every bank card is
    // 80dp high, and a click passes that bank to onBankClicked.
    items(bankList) { bank ->
        drawBankCardContent(
            modifier = Modifier
                .clickableItem(onClick = { onBankClicked(bank) })
                .height(80.dp),
            bank = bank
        )
    }
    // The trailing card is added whatever the list size and has the same 80dp height as the bank
    // cards, so the row stays even.
    item {
        drawLoadingCard(
            modifier = Modifier
                .clickableItem(onClick = { onMoreClicked() })
                .height(80.dp)
        )
    }
}
