/*
 * Shows a bottom sheet for choosing home widgets that have not been added yet, and reads
 * everything it shows from a `WidgetNotAdded` value. `addWidgetBottomSheet` shows a "well done"
 * screen when `allWidgets` is empty. Otherwise it shows a scrolling area with an optional affinity
 * section and a default section, above a pinned action bar. Card taps go out through
 * `onWidgetSelectedTemp`, and the sheet keeps no selection of its own: it reads the current choice
 * back from `selectedCustomWidgets`, which drives the add button. Each section lays out its cards
 * through `widgetList`, and affinity category keys become localized labels through
 * `categoryLabel`.
 */
package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.data.entity.UserPreferencesAffinity
import app.credit.products.AppTheme
import app.credit.products.itemSpacing
import app.credit.products.outerSpacing
import app.credit.products.sectionPadding
import app.credit.products.sheetPadding
import app.credit.products.titleSpacing
import app.components.StatusChip
import app.credit.products.Dimens
import androidx.compose.material3.HorizontalDivider
import app.ui2.iconTextButton
import app.ui2.BkSheet
import app.ui2.slottedTextButton
import app.widget3.Widget
import app.widget3.WidgetGroup
import app.widget.renderWidgetCard
import app.home.data.WidgetNotAdded
import kotlinx.coroutines.launch

/**
 * Builds the pinned action bar. The add button exists only while the selection is non-empty, and
 * tapping it hands the whole current list to `onAddWidget`. Cancel and the disclaimer text are
 * always shown, whatever the selection.
 */
@Composable
private fun showAddWidgetActions(
    widgetSelectedTemp: List<Widget>,
    onAddWidget: (List<Widget>) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Slides the add button in or out as the selection goes from empty to non-empty or back,
        // so the cancel button moves up or down with it.
        AnimatedVisibility(
            visible = widgetSelectedTemp.isNotEmpty(),
        ) {
            // The size is passed twice: once as `count` to choose the plural form, and once as the
            // format argument inserted into that form. With 3 widgets selected, the form for 3 is
            // picked and "3" fills its placeholder.
            slottedTextButton(
                text = pluralStringResource(
                    id = R.plurals.widget_add_title_cta_add,
                    count = widgetSelectedTemp.size,
                    widgetSelectedTemp.size,
                ),
                onClick = { onAddWidget(widgetSelectedTemp) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                textStyle = AppTheme.typo.button,
            )
        }
        iconTextButton(
            text = stringResource(R.string.widget_add_title_cta_cancel),
            onClick = { onCancel() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = outerSpacing),
            textStyle = AppTheme.typo.button,
        )
        Text(
            text = stringResource(R.string.widget_add_title_data_not_real),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typo.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Final state, used when no widget is left to add. Its only action is the back button, which just
 * forwards to `onDismiss`.
 */
@Composable
private fun showWellDoneScreen(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unspecified tint keeps the emoji's own colours
        Icon(
            painter = painterResource(id = R.drawable.ic_emoji_smile),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(R.string.widget_add_widget_well_done),
            modifier = Modifier
                .padding(vertical = titleSpacing),
            style = AppTheme.typo.title,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.widget_add_widget_all_widget),
            modifier = Modifier
                .padding(vertical = 28.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.title,
            textAlign = TextAlign.Center,
        )
        iconTextButton(
            text = stringResource(R.string.widget_add_widget_back),
            onClick = { onDismiss() },
            modifier = Modifier,
            textStyle = AppTheme.typo.button,
        )
    }
}

/**
 * Section for the default widgets: a title, a pluralized line with the number of widgets in
 * `widgetList`, then the cards themselves.
 */
@Composable
private fun showWidgetSelectionSection(
    widgetList: List<Widget>,
    onWidgetSelectedTemp: (Widget) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.widget_add_title_widget_default),
            modifier = Modifier
                .padding(bottom = itemSpacing),
            style = AppTheme.typo.title,
        )
        // Same plural pattern as the add button: with 1 widget the singular form gets "1", and
        // with 5 the plural form gets "5".
        Text(
            text = pluralStringResource(
                id = R.plurals.widget_add_title_widget_count,
                count = widgetList.size,
                widgetList.size,
            ),
            modifier = Modifier
                .padding(bottom = titleSpacing),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typo.body,
        )
        widgetList(
            widgetList = widgetList,
            onWidgetSelectedTemp = onWidgetSelectedTemp,
        )
    }
}

/**
 * Section for widgets matched to the user's preferences. It has a title with a tag chip, one
 * bullet per enabled preference label, then the matching cards below a top padding.
 */
@Composable
private fun showAffinityWidgets(
    widgetAffinity: List<Widget>,
    userPreferencesAffinity: UserPreferencesAffinity,
    onWidgetSelectedTemp: (Widget) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Row {
            Text(
                text = stringResource(R.string.custom_add_widget_title),
                modifier = Modifier
                    .padding(end = titleSpacing),
                style = AppTheme.typo.title,
            )
            StatusChip(
                color = AppTheme.colors.primary,
                text = stringResource(R.string.custom_add_widget_tag),
                modifier = Modifier.background(AppTheme.colors.background),
                icon = painterResource(id = R.drawable.ic_magicpen),
                textStyle = AppTheme.typo.body,
                iconSize = Dimens.iconSmall,
                spacing = Dimens.textSpacing,
            )
        }
        // Each enabled label goes through `categoryLabel`. A key that label does not recognize
        // yields an empty string, so its bullet is still drawn but with no text after it.
        userPreferencesAffinity.getEnabledLabels().forEach {
            Text(
                text = "•  ${it.categoryLabel()}",
                modifier = Modifier.padding(top = 6.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.body,
            )
        }
        widgetList(
            widgetList = widgetAffinity,
            onWidgetSelectedTemp = onWidgetSelectedTemp,
            modifier = Modifier
                .padding(top = sectionPadding),
        )
    }
}

/**
 * Entry point of the sheet. It picks which of the two states to render and links the add action to
 * hiding the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun addWidgetBottomSheet(
    modalBottomSheetState: SheetState,
    widgetNotAdded: WidgetNotAdded,
    onWidgetSelectedTemp: (Widget) -> Unit,
    addWidgetListConfirm: (List<Widget>) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    // The drag-handle header takes the same translucent primary tint as the affinity section when
    // that section is present. Otherwise it uses the plain background, so the handle blends with
    // whichever section sits at the top.
    val sheetBackgroundColor = when (widgetNotAdded.widgetAffinity.isEmpty()) {
        true -> AppTheme.colors.background
        false -> AppTheme.colors.primary.copy(alpha = 0.1f)
    }
    BkSheet(
        sheetState = modalBottomSheetState,
        onDismiss = { onDismiss() },
        modifier = modifier,
        header = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = sheetBackgroundColor),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BottomSheetDefaults.DragHandle()
            }
        },
        sheetContent = {
            when (widgetNotAdded.allWidgets.isEmpty()) {
                // Nothing remains to add, so the selection lists and actions are replaced entirely
                // by the well-done screen.
                true -> {
                    showWellDoneScreen(
                        modifier = Modifier
                            .padding(top = outerSpacing)
                            .padding(sheetPadding)
                            .background(color = AppTheme.colors.background),
                        onDismiss = { onDismiss() },
                    )
                }
                false -> {
                    Column(modifier = Modifier) {
                        // This column is both scrollable and weighted `1f`. It therefore fills
                        // only the height left after the divider and action bar, and scrolls
                        // within it, keeping the actions pinned at the bottom however long the
                        // lists get.
                        Column(
                            content = {
                                if (widgetNotAdded.widgetAffinity.isNotEmpty()) {
                                    // The modifier order sets background before padding, so the
                                    // tint reaches the section edges and the padding falls inside
                                    // the tinted area.
                                    showAffinityWidgets(
                                        widgetNotAdded.widgetAffinity,
                                        widgetNotAdded.userPreferencesAffinity,
                                        onWidgetSelectedTemp,
                                        Modifier
                                            .fillMaxWidth()
                                            .background(color = AppTheme.colors.primary.copy(alpha = 0.1f))
                                            .padding(sectionPadding),
                                    )
                                }
                                if (widgetNotAdded.widgetDefault.isNotEmpty()) {
                                    // Here padding comes before background, so the background
                                    // covers only the inset area. The two sections are
                                    // independent: either can be absent without affecting the
                                    // other.
                                    showWidgetSelectionSection(
                                        widgetNotAdded.widgetDefault,
                                        onWidgetSelectedTemp,
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(sectionPadding)
                                            .background(color = AppTheme.colors.background),
                                    )
                                }
                            },
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .weight(1f),
                        )
                        HorizontalDivider(
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // The list passed to the add button is the caller-held selection. The
                        // button's visibility and count update only when the caller supplies a new
                        // `WidgetNotAdded`.
                        showAddWidgetActions(
                            widgetSelectedTemp = widgetNotAdded.selectedCustomWidgets,
                            onAddWidget = {
                                coroutineScope.launch {
                                    // `hide` is a suspend function, so it runs in the
                                    // composition-scoped coroutine. `addWidgetListConfirm` is
                                    // called right after the launch and does not wait for the hide
                                    // animation to finish.
                                    modalBottomSheetState.hide()
                                }
                                addWidgetListConfirm(it)
                            },
                            onCancel = { onDismiss() },
                            modifier = Modifier
                                .padding(20.dp)
                                .background(color = AppTheme.colors.background),
                        )
                    }
                }
            }
        },
    )
}

/**
 * Lays out cards in the order and grouping returned by `WidgetGroup.groupWidgets`. A
 * `DoubleHalfWidget` becomes a row of two half-width cards and a `FullWidget` becomes one card on
 * its own. Every card tap forwards the tapped widget unchanged to `onWidgetSelectedTemp`.
 */
@Composable
private fun widgetList(
    widgetList: List<Widget>,
    onWidgetSelectedTemp: (Widget) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        WidgetGroup
            .groupWidgets(
                mapWidgetPin = widgetList,
                searchForward = true,
            )
            .forEach { item ->
                when (item) {
                    is WidgetGroup.DoubleHalfWidget -> {
                        // Both cards get equal weight, with opposite-side spacing between them.
                        // When `widgetRight` is null, a `Spacer` with the same weight takes its
                        // place, so a lone left card stays at half width instead of stretching
                        // across the row.
                        Row(
                            content = {
                                renderWidgetCard(
                                    widget = item.widgetLeft,
                                    onClickItem = { onWidgetSelectedTemp(it) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = itemSpacing),
                                )
                                item.widgetRight?.let { widget ->
                                    renderWidgetCard(
                                        widget = widget,
                                        onClickItem = { onWidgetSelectedTemp(it) },
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(start = itemSpacing),
                                    )
                                } ?: Spacer(modifier = Modifier.weight(1f))
                            },
                        )
                    }
                    is WidgetGroup.FullWidget -> {
                        // No modifier is passed here, so a full-width card uses the default
                        // modifier of `renderWidgetCard`.
                        renderWidgetCard(
                            widget = item.widget,
                            onClickItem = { onWidgetSelectedTemp(it) },
                        )
                    }
                }
            }
    }
}

/**
 * Maps a category key to its localized label by exact, case-sensitive comparison, so "bank" or a
 * key with extra spaces would not match. Any key outside the seven listed returns an empty string
 * rather than failing.
 */
@Composable
private fun String.categoryLabel(): String {
    return when (this) {
        "Bank" -> stringResource(id = R.string.user_preference_card_manage_money)
        "Cashback" -> stringResource(id = R.string.user_preference_card_cashback)
        "Epargne" -> stringResource(id = R.string.user_preference_card_save_more)
        "Factures" -> stringResource(id = R.string.user_preference_card_optimize_bills)
        "Analyse" -> stringResource(id = R.string.user_preference_card_spending_budget)
        "Centralisation comptes" -> stringResource(id = R.string.user_preference_card_account)
        "Crédit" -> stringResource(id = R.string.user_preference_card_credit)
        else -> ""
    }
}
