/*
 * Shows the onboarding as a horizontal pager driven by the view model's flows. The card list sets
 * the number of pages and the content of each page, and the user preferences feed the Select
 * pages. A bottom bar acts on the card at the current page, and its main button picks among
 * finishing, bank linking, or moving to the next page. ProductPage draws each card by its content
 * section, and needsBank decides when the button leads to bank linking. Checkbox and selection
 * events go back to the view model, which can raise the reassurance dialog drawn last.
 */
package com.cysarex.onboarding.version_2023

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.ui.components.CardContainer
import app.ui.components.MessageCard
import app.ui.components.TitledIconRow
import com.cysarex.data.entity.UserPreferencesAffinity
import kotlinx.coroutines.launch

/**
 * Onboarding of 2023: one page per product card of the view model. The button of a card that needs
 * a bank opens bank linking; on the last card it finishes the onboarding and skips to the main
 * screen. The close icon leaves for the main screen without finishing the onboarding.
 */
@Composable
fun OnboardingScreen(
    onAddBank: () -> Unit,
    onSkip: () -> Unit,
    onClose: () -> Unit,
    viewModel: OnboardingViewModel
) {
    val cards by viewModel.visibleCards.collectAsStateWithLifecycle()
    val preferences by viewModel.onboardingState.collectAsStateWithLifecycle()
    val reassuranceVisible by viewModel.reassuranceVisible.collectAsStateWithLifecycle()
    // The page count is a lambda the pager calls itself, so the number of pages follows the latest
    // cards list.
    val pagerState = rememberPagerState { cards.size }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view is tracked once while this composable stays in the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.trackScreenView() }
    // One impression per page shown.
    LaunchedEffect(pagerState.currentPage) {
        // This runs again whenever currentPage changes. getOrNull skips the impression when the
        // page is past the end of cards, for example when the list is empty.
        cards.getOrNull(pagerState.currentPage)?.let { viewModel.trackCardImpression(it) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .systemBarsPadding()
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.weight(1f))
            // Closing tracks the home click but calls neither saveSelectedCards nor
            // onOnboardingFinished.
            IconButton(onClick = {
                viewModel.trackHomeClick()
                onClose()
            }) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        // cards[page] stays in range because the pager's count is cards.size. Every page receives
        // the same preferences state.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            ProductPage(cards[page], preferences, viewModel)
        }
        // With an empty card list nothing is drawn below the pager: no button, no hint and no skip
        // link.
        cards.getOrNull(pagerState.currentPage)?.let { card ->
            Button(
                onClick = {
                    viewModel.onCardClick(card)
                    val isLast = pagerState.currentPage == cards.lastIndex
                    when {
                        // onCardClick has already run. The cases are then tried in order: Skip,
                        // needsBank, last card, else next page. For example, with [info card
                        // without bank, Account2, check card], page 0 scrolls to page 1, page 1
                        // saves and opens bank linking, and page 2 saves, finishes and skips.
                        card is Product.Skip -> {
                            viewModel.trackIntroSkip()
                            viewModel.onOnboardingFinished()
                            onSkip()
                        }
                        // Going to bank linking saves the selection first but does not mark the
                        // onboarding finished.
                        card.needsBank() -> {
                            viewModel.trackPrimaryAction()
                            viewModel.saveSelectedCards()
                            onAddBank()
                        }
                        // Only a last card that is neither Skip nor needs a bank saves the
                        // selection and also finishes.
                        isLast -> {
                            viewModel.saveSelectedCards()
                            viewModel.onOnboardingFinished()
                            onSkip()
                        }
                        else -> coroutineScope.launch {
                            // The scroll runs in the composition's coroutine scope, and
                            // currentPage + 1 exists because isLast was false.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacing16c)
                    .height(48.dp)
            ) {
                Text(stringResource(card.buttonLabel))
            }
            // The hint line appears only for cards that define one.
            card.hint?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(Dimens.spacing16c),
                    style = AppTheme.typo.caption
                )
            }
            // A Skip card already finishes through its main button, so it gets no second skip
            // link.
            if (card !is Product.Skip) {
                // This link finishes without calling saveSelectedCards, unlike the last-card
                // button.
                TextButton(
                    onClick = {
                        viewModel.trackCardDismiss(card)
                        viewModel.onOnboardingFinished()
                        onSkip()
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    // Reuses the Skip card's label, so this link reads the same as the Skip card's
                    // button.
                    Text(stringResource(Product.Skip.buttonLabel))
                }
            }
        }
    }

    // The dialog text is the Skip card's hint. Both OK and dismissing only call hideReassurance.
    if (reassuranceVisible) {
        AlertDialog(
            onDismissRequest = { viewModel.hideReassurance() },
            confirmButton = {
                TextButton(onClick = { viewModel.hideReassurance() }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            text = { Product.Skip.hint?.let { Text(stringResource(it)) } }
        )
    }
}

/**
 * A card needs a linked bank when its info section says so, or when it is the account card.
 */
private fun Product.needsBank(): Boolean =
    this is Product.Account2 || (content as? Section.Info)?.bankRequired == true

/**
 * Draws one card as an optional icon, a title and a description, then a block chosen by its
 * content section. An Empty or null section adds nothing.
 */
@Composable
private fun ProductPage(
    card: Product,
    preferences: UserPreferencesAffinity,
    viewModel: OnboardingViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.spacing16c)
    ) {
        card.icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(160.dp)
            )
        }
        Text(
            text = stringResource(card.title),
            modifier = Modifier.padding(top = Dimens.spacing16c),
            style = AppTheme.typo.title
        )
        Text(
            text = stringResource(card.description),
            modifier = Modifier.padding(top = 8.dp),
            style = AppTheme.typo.body
        )
        when (val section = card.content) {
            is Section.Info -> CardContainer(modifier = Modifier.padding(top = Dimens.spacing16c)) {
                section.content.forEach {
                    TitledIconRow(title = it.message, icon = it.icon, params = it.arg)
                }
            }
            is Section.Check -> {
                // Keyed on card, so the box starts unchecked for every card and does not read any
                // earlier opt-in.
                var checked by remember(card) { mutableStateOf(false) }
                Row(
                    modifier = Modifier.padding(top = Dimens.spacing16c),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Checkbox(
                        checked = checked,
                        onCheckedChange = {
                            checked = it
                            viewModel.trackCardOptIn(card, it)
                            // Opting in turns the cashback options on; opting out is reassured.
                            if (it) viewModel.observeCards() else viewModel.showReassurance()
                        }
                    )
                    Text(text = stringResource(section.message), style = AppTheme.typo.body)
                }
            }
            is Section.Select -> section.content.forEach {
                MessageCard(
                    message = it,
                    userPreferencesAffinity = preferences,
                    // With four enabled, the card reports a tap on an unselected one as selected
                    // but stays unselected: that fifth choice is refused with the reassurance.
                    cardSelected = { message, selected ->
                        if (preferences.countEnabled() == 4 && selected) viewModel.showReassurance()
                        else viewModel.handleMessage(message, selected)
                    },
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
            Section.Empty, null -> Unit
        }
    }
}
