/*
 * Shows a bottom sheet where the user picks favourite cashback merchants during onboarding.
 * OnboardingSheet collects the view model's state and hands it to ScreenContent, which shows a
 * loading spinner, an error view or the merchant lists. MerchantLazyColumn lays out the suggested
 * and the other merchants as grids of MerchantItem tiles. Selection is not held in these
 * composables: each tile asks the view model through checkFavorite whether it is selected, and
 * taps go to toggleMerchant. The continue button takes its enabled flag from the Success state and
 * finishes onboarding through the view model.
 */
package app.cashback.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable as themedClickable
import app.resources.R
import app.ui2.BkSheet
import app.ui2.contentButton as ContentButton
import app.ui2.TextSmallButton
import com.cysarex.cashback.viewmodel.CashbackFavoritesOnboardingViewModel
import com.cysarex.data.cashback.local.CashbackMerchant
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlin.collections.emptyList
import org.koin.compose.koinInject

/**
 * Entry point of the sheet. The view model comes from Koin unless one is passed in.
 * preSelectedMerchantIds is handed to checkFavorite on every selection check rather than applied
 * once, so the view model decides how these ids count towards the selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnboardingSheet(
    onOnboardingFinished: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    preSelectedMerchantIds: List<String> = emptyList(),
    viewModel: CashbackFavoritesOnboardingViewModel = koinInject()
) {
    // Collected with collectAsStateWithLifecycle, so the flow is only collected while the
    // lifecycle is at least started, and each new state recomposes the sheet.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // skipPartiallyExpanded = true makes the sheet open straight to full expansion instead of
    // stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A swipe or scrim dismissal goes to the same onDismissRequest as the close icon and the
    // continue button.
    BkSheet(
        modifier = modifier,
        sheetState = sheetState,
        onDismissRequest = onDismissRequest
    ) {
        // The Scaffold takes 90% of the available height, and its top and bottom bars stay fixed
        // while the merchant list scrolls between them. The padding it passes to the content keeps
        // the list clear of both bars.
        Scaffold(
            modifier = Modifier.fillMaxHeight(0.9F),
            topBar = {
                CloseHeader(
                    modifier = Modifier.fillMaxWidth(),
                    onCloseClicked = onDismissRequest
                )
            },
            bottomBar = {
                ContinueButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.surface)
                        .padding(horizontal = Dimens.buttonHorizontalPadding)
                        .padding(top = Dimens.spacing24a, bottom = Dimens.spacing32a),
                    enabled = (uiState as? CashbackFavoritesOnboardingViewModel.State.Success)?.enableButton ?: false,
                    onButtonClicked = {
                        viewModel.finishOnboarding {
                            // Passed as a callback, so when onOnboardingFinished runs is up to
                            // finishOnboarding. onDismissRequest below is called right after
                            // finishOnboarding returns, not from inside this callback.
                            onOnboardingFinished()
                        }
                        onDismissRequest()
                    },
                )
            },
            containerColor = AppTheme.colors.surface,
        ) { paddingValues ->
            ScreenContent(
                uiState = uiState,
                checkIsSelected = { merchant -> viewModel.checkFavorite(merchant, preSelectedMerchantIds) },
                onMerchantClicked = { merchant -> viewModel.toggleMerchant(merchant) },
                modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.spacing8a)
                    .padding(
                        top = paddingValues.calculateTopPadding() + Dimens.spacing24a,
                        bottom = paddingValues.calculateBottomPadding()
                    )
            )
        }
    }
}

/**
 * Picks the body for the current state. Only the Success state carries merchants, so the loading
 * and error states share the same modifier and padding but show no list.
 */
@Composable
private fun ScreenContent(
    uiState: CashbackFavoritesOnboardingViewModel.State,
    checkIsSelected: (CashbackMerchant) -> Boolean,
    onMerchantClicked: (CashbackMerchant) -> Unit,
    modifier: Modifier = Modifier
) {
    // An exhaustive when over the state type. Adding a new State subtype means adding a branch
    // here.
    when (uiState) {
        is CashbackFavoritesOnboardingViewModel.State.LoadingState -> {
            LoadingIndicator(modifier = modifier)
        }

        is CashbackFavoritesOnboardingViewModel.State.ErrorState -> TextSmallButton(
            modifier = modifier,
        )

        is CashbackFavoritesOnboardingViewModel.State.Success -> {
            // Both lists come from the same Success state, so they always update together.
            MerchantLazyColumn(
                suggestedMerchants = uiState.suggestedMerchants,
                otherMerchants = uiState.otherMerchants,
                checkIsSelected = checkIsSelected,
                onMerchantClicked = onMerchantClicked,
                modifier = modifier
            )
        }
    }
}

/**
 * Fills the space given by ScreenContent and centres the spinner in it in the accent colour.
 */
@Composable
private fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.colors.accent
        )
    }
}

/**
 * Picks the layout from which lists are empty. With suggested = 3 and other = 10, it shows a
 * titled, shaded panel holding the 3 suggested merchants, then a grid of the 10 others. With
 * suggested = 3 and other = 0, it shows only a plain grid of the 3. With suggested = 0, it shows
 * only the others. If both are empty, the column has no items and shows nothing.
 */
@Composable
private fun MerchantLazyColumn(
    suggestedMerchants: List<CashbackMerchant>,
    otherMerchants: List<CashbackMerchant>,
    checkIsSelected: (CashbackMerchant) -> Boolean,
    onMerchantClicked: (CashbackMerchant) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing24a),
        content = {
            if (suggestedMerchants.isNotEmpty()) {
                // Each grid sits inside a single LazyColumn item. This keeps the sections spaced
                // 24a apart by verticalArrangement.
                item {
                    // The titled panel is only useful when it has to set suggestions apart from a
                    // second list.
                    if (otherMerchants.isNotEmpty()) {
                        MerchantSelection(
                            merchants = suggestedMerchants,
                            checkIsSelected = checkIsSelected,
                            onMerchantClicked = onMerchantClicked,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(Dimens.cornerRadius))
                                .background(AppTheme.colors.outline)
                                .padding(Dimens.spacing8a)
                        )
                    } else {
                        // Skip wrapper if there are no other merchants to show
                        MerchantGrid(
                            merchants = suggestedMerchants,
                            checkIsSelected = checkIsSelected,
                            onMerchantClicked = onMerchantClicked,
                            modifier = Modifier.padding(horizontal = Dimens.spacing8a)
                        )
                    }
                }
            }
            if (otherMerchants.isNotEmpty()) {
                // This second item shares the same horizontal padding as the untitled suggested
                // grid, so both grids line up.
                item {
                    MerchantGrid(
                        merchants = otherMerchants,
                        checkIsSelected = checkIsSelected,
                        onMerchantClicked = onMerchantClicked,
                        modifier = Modifier.padding(horizontal = Dimens.spacing8a)
                    )
                }
            }
        }
    )
}

/**
 * Wraps a grid with the section title above it. The rounded, outline-coloured background comes
 * from the modifier passed in by MerchantLazyColumn.
 */
@Composable
private fun MerchantSelection(
    merchants: List<CashbackMerchant>,
    checkIsSelected: (CashbackMerchant) -> Boolean,
    onMerchantClicked: (CashbackMerchant) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing8a)
    ) {
        Text(
            text = stringResource(R.string.cashback_favorites_onboarding_section_title),
            style = AppTheme.typography.label,
        )

        // No modifier is passed here, so the grid uses the panel's inner padding rather than
        // adding its own.
        MerchantGrid(
            merchants = merchants,
            checkIsSelected = checkIsSelected,
            onMerchantClicked = onMerchantClicked
        )
    }
}

/**
 * Adaptive cells fit as many columns as fit at a minimum width of merchantLogoSize and share the
 * leftover width between them. isSelectable is forwarded to each tile as isSuggested, and
 * showHeader controls whether the grid scrolls by itself.
 */
@Composable
fun MerchantGrid(
    merchants: List<CashbackMerchant>,
    checkIsSelected: (CashbackMerchant) -> Boolean,
    onMerchantClicked: (CashbackMerchant) -> Unit,
    modifier: Modifier = Modifier,
    isSelectable: Boolean = false,
    showHeader: Boolean = true,
) {
    // heightIn(max = 1000.dp) is needed because the grid is nested in a vertically scrolling
    // LazyColumn. A lazy grid measured with unbounded height in the same direction throws, so the
    // cap gives it a finite bound. Content taller than 1000dp is clipped, and can then only be
    // reached by scrolling the grid itself.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(Dimens.merchantLogoSize),
        modifier = modifier.heightIn(max = 1000.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing24a),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing24a),
        userScrollEnabled = showHeader,
        content = {

            items(merchants) { merchant ->
                MerchantItem(
                    merchant = merchant,
                    isSelected = checkIsSelected(merchant),
                    onMerchantClicked = { onMerchantClicked(merchant) },
                    isSuggested = isSelectable
                )
            }
        }
    )
}

/**
 * One merchant tile: a circular logo with an optional badge, and the name beneath it. The whole
 * column is the tap target, and no press indication is requested.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun MerchantItem(
    merchant: CashbackMerchant,
    isSelected: Boolean,
    onMerchantClicked: () -> Unit,
    modifier: Modifier = Modifier,
    isSuggested: Boolean = false,
) {
    Column(
        modifier = modifier.themedClickable(onClick = onMerchantClicked, showIndication = false),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing8a, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box stacks the badge over the logo's top-end corner.
        Box {
            // Glide loads merchant.logo asynchronously, and the name doubles as the image's
            // accessibility description. The border turns primary when selected and is otherwise
            // outline-coloured, so selection shows even with the badge hidden.
            GlideImage(
                model = merchant.logo,
                contentDescription = merchant.name,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(Dimens.merchantLogoSize)
                    .background(AppTheme.colors.surface, CircleShape)
                    .border(
                        1.dp,
                        if (isSelected) AppTheme.colors.primary else AppTheme.colors.outline,
                        CircleShape
                    )
                    .padding(Dimens.spacing8a),
            )
            // Selected is checked first, so a merchant that is both selected and suggested shows
            // only the selected badge.
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_merchant_selected),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(Dimens.merchantBadgeSize)
                        .background(AppTheme.colors.surface, CircleShape)
                        .padding(Dimens.merchantBadgePadding),
                    tint = AppTheme.colors.primary
                )
            } else if (isSuggested){
                // Color.Unspecified leaves the drawable's own colours untinted, unlike the
                // selected badge, which is tinted primary.
                Icon(
                    painter = painterResource(R.drawable.ic_merchant_suggested),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(Dimens.merchantBadgeSize)
                        .background(AppTheme.colors.surface, CircleShape)
                        .padding(Dimens.merchantBadgePadding),
                    tint = Color.Unspecified
                )
            }
        }


        // The name is held to the logo's width and cut to one ellipsized line, so long names don't
        // widen the column or push other tiles out of line.
        Text(
            text = merchant.name,
            modifier = Modifier.width(Dimens.merchantLogoSize),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.label,
        )
    }
}

/**
 * Header shown as the Scaffold's top bar: a close icon pinned top-end and drawn over the title
 * block.
 */
@Composable
private fun CloseHeader(
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box overlays its children. The title column's 32a top padding sets it below the icon
    // row, but the two are not laid out against each other.
    Box(modifier = modifier) {
        IconButton(
            onClick = onCloseClicked,
            modifier = Modifier.padding(Dimens.spacing8a).align(Alignment.TopEnd)
        ) {
            // No content description is given, so screen readers get no label for this button from
            // here.
            Icon(Icons.Default.Close, contentDescription = null)
        }

        // Title and subtitle are spaced 24a apart and indented 24a from the sheet edges.
        Column(
            modifier = Modifier.padding(horizontal = Dimens.spacing24a).padding(top = Dimens.spacing32a),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing24a)
        ) {
            Text(
                text = stringResource(R.string.cashback_favorites_onboarding_title),
                style = AppTheme.typography.headline,
            )
            Text(
                text = stringResource(R.string.cashback_favorites_onboarding_subtitle),
                style = AppTheme.typography.body,
            )
        }
    }
}

/**
 * Thin wrapper that fixes the button label. Enabling and the click action come entirely from
 * OnboardingSheet.
 */
@Composable
private fun ContinueButton(
    enabled: Boolean,
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    // With enabled false, which covers the loading and error states, the button is shown but does
    // not respond to taps.
    ContentButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onButtonClicked,
        content = { Text(text = stringResource(R.string.cashback_favorites_onboarding_continue)) }
    )
}
