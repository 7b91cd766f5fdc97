/*
 * Lays out the onboarding cards as a header text button, a pager with swiping turned off, and an
 * optional next button with a bank note and an extra skip button. A remembered page index is kept
 * in step with pagerState by OnBoardingPagerCollector, which also reports each displayed card.
 * Every label, flag and colour is worked out again on each composition from the card at that
 * index. Cards are read with getOrNull, so a missing card simply matches no type.
 */
package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.onboarding.perso.OnBoardingPersoViewModel
import com.cysarex.onboarding.perso.PersoCardFactory
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import app.credit.products.AppTheme
import app.credit.products.Dimens.bottomSpacerHeight
import app.credit.products.Dimens.textHorizontalPadding
import app.ui2.slottedTextButton
import app.resources.ids.StringIds
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.ui.account.contentText
import app.ui.account.textButton
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.TextButton

@Composable
internal fun OnBoardingPersoScreen(
    uiState: OnBoardingPersoViewModel.UiState,
    pagerState: PagerState,
    onUiEvent: (OnBoardingPersoViewModel.Event) -> Unit,
    showConnectBg: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Seeded from the pager once; after that only the collector writes it, so the values below
    // follow pagerState.currentPage.
    val currentPosition = remember { mutableStateOf(pagerState.currentPage) }
    val isPrimaryItem = uiState.cards.getOrNull(currentPosition.value) is PersoCardFactory.Card.ConnectBankAccount
    // Called on every composition with whether the current card is ConnectBankAccount.
    showConnectBg(isPrimaryItem)

    val isHighlightedItem = (uiState.cards.getOrNull(currentPosition.value) as? PersoCardFactory.Card.ObjectiveCard)?.skippable == true ||
            uiState.cards.getOrNull(currentPosition.value) is PersoCardFactory.Card.QuestionsCard

    // The highlighted case is checked first: a skippable ObjectiveCard or a QuestionsCard gets the
    // default label, and a ConnectBankAccount card gets the connect label. Any other card, or no
    // card, gives null, which rules out both extra skip buttons.
    val textResId = when {
        isHighlightedItem -> StringIds.defaultActionText
        isPrimaryItem -> StringIds.connectActionText
        else -> null
    }

    // The card's own textNextButton is used when present; with no card or a null label, the
    // default action text is used.
    val iconResId = uiState.cards.getOrNull(currentPosition.value)?.textNextButton ?: StringIds.defaultActionText
    // True only for an ObjectiveCard that needs sync while the user is not yet synced with the
    // bank; CashBack cards then get their own note text.
    val showNeedBankAccount = (uiState.cards.getOrNull(currentPosition.value) as? PersoCardFactory.Card.ObjectiveCard)?.needSync == true &&
            !uiState.isSyncedWithBank
    val cashBackText = if (uiState.cards.getOrNull(currentPosition.value)
            is PersoCardFactory.Card.ObjectiveCard.CashBack
    ) {
        StringIds.cashBackBankNeededText
    } else {
        StringIds.bankNeededText
    }

    val isOldSkipVariant = uiState.featureValue == ExperimentVariant.PERSO_OLD_SKIP

    // Also keyed on cards, so a new card list restarts collection with a collector that holds the
    // fresh uiState. snapshotFlow emits the current page first, so the starting card is reported
    // too.
    LaunchedEffect(pagerState, uiState.cards) {
        snapshotFlow { pagerState.currentPage }.collect(OnBoardingPagerCollector(currentPosition, uiState, onUiEvent))
    }

    Column(
        modifier,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // Passes currentPosition + 1 and cards.size, so page 0 of 3 gives 1 and 3. The flag reads
        // as (label present and not isOldSkip) or (old-skip variant and primary card), so under
        // the variant a ConnectBankAccount card sets it even when isOldSkip is true.
        textButton(
            currentPosition.value + 1,
            uiState.cards.size,
            textResId != null && !uiState.isOldSkip || (isOldSkipVariant && isPrimaryItem),
            { onUiEvent(OnBoardingPersoViewModel.Event.OnSkip(uiState.cards[currentPosition.value])) },
            Modifier.padding(horizontal = 20.dp),
            text = stringResource(textResId ?: StringIds.connectActionText),
            textColor = if (isPrimaryItem) {
                Color.White
            } else {
                AppTheme.colors.headerText
            },
            color = if (isPrimaryItem) {
                Color.White
            } else {
                AppTheme.colors.headerIcon
            },
        )

        // Swiping is off, so pages change only when pagerState is scrolled from code.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            userScrollEnabled = false,
        ) { position ->
            RenderCard(
                uiState.cards[position],
                uiState.isSyncedWithBank,
                onUiEvent,
            )
        }
        if (uiState.showNextButton) {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                if (showNeedBankAccount) {
                    // Note shown with the next button when a bank account is needed.
                    contentText(
                        text = stringResource(cashBackText),
                        modifier = Modifier
                            .height(120.dp)
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 8.dp)
                            .padding(horizontal = textHorizontalPadding)
                            .fillMaxWidth(),
                    )
                }
                // Drawn after the note and aligned to the same bottom edge, so it lies over the
                // lower part of the note's 120 dp area.
                slottedTextButton(
                    text = stringResource(iconResId),
                    onClick = { onUiEvent(OnBoardingPersoViewModel.Event.OnCTA(uiState.cards[currentPosition.value])) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 20.dp),
                    enabled = uiState.nextButtonEnabled,
                )
            }
            // Extra skip button below the next button; its label depends on the skip variant.
            if (isOldSkipVariant && !isPrimaryItem && textResId != null) {
                // Under the old-skip variant, a non-primary card with a label shows the skip text.
                // The else branch shows the confirm text only when isOldSkip is on outside the
                // variant, so at most one of these buttons appears.
                TextButton(
                    { onUiEvent(OnBoardingPersoViewModel.Event.OnSkip(uiState.cards[currentPosition.value])) },
                    Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    content = OnBoardingPersoComposables.skipButtonContent,
                )
            } else if (uiState.isOldSkip && textResId != null && !isOldSkipVariant) {
                TextButton(
                    { onUiEvent(OnBoardingPersoViewModel.Event.OnSkip(uiState.cards[currentPosition.value])) },
                    Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    content = OnBoardingPersoComposables.confirmButtonContent,
                )
            }
            Spacer(Modifier.height(bottomSpacerHeight))
        }
    }
}
