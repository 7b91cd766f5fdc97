/*
 * Shows one bank's charge details. The bank id comes in through the launching intent and is passed
 * to a Koin-built view model. onCreate collects that view model's items and bank lists, and shows
 * a centred spinner while the items list is empty or a horizontal pager once it has entries. A
 * page that has charge data shows the charges, a bank selection section, a tappable link, a
 * more-info button and a bottom button that resets progression, sends a tracking event and opens
 * the bank's offer page. A page without data offers a button to the highlighted bank list. Every
 * settled page change feeds tracking calls on the view model.
 */
package com.cysarex.calnetor.detailbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.credit.products.AppTheme
import app.resources.ids.StringIds
import app.bank.ui.AddBankButton
import app.bank.ui.BankSelectionSection
import app.bank.ui.NameBankContent
import app.bank.ui.showBankCharges
import app.ui2.ElevatedCard
import app.ui2.contentButton
import app.ui2.iconTextButton
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.data.entity.Bank
import com.cysarex.webview.webview.BkWebViewActivity

class CalneTorDetailsActivity : ComponentActivity() {

    /**
     * The Koin viewModel delegate resolves lazily, so the intent extra is read on first use inside
     * setContent rather than at construction; a missing extra gives 0.
     */
    val viewModel: CalneTorDetailsViewModel by viewModel { parametersOf(intent.getLongExtra(EXTRA_ID_BANK, 0)) }

    /*
     * =============================================================================================
     * METHODS
     * =============================================================================================
     */

    @Composable
    fun ChargesPager(banksChargesList: List<CalneTorDetailsViewModel.ListItem>, bankList: List<Bank>) {
        // The start page is the first item whose bank id equals viewModel.bankId. For example,
        // with items [A, no data, B] and bankId equal to B's id, the pager opens on page 2. If
        // nothing matches, indexOfFirst returns -1 and coerceAtLeast turns it into page 0.
        val currentBankConstraintPosition = banksChargesList.indexOfFirst { it.data?.bank?.id == viewModel.bankId }.coerceAtLeast(0)
        // initialPage is used only when this remembered state is first created, so a later change
        // in the list does not move the pager back to the matching bank.
        val pagerState = rememberPagerState(
            initialPage = currentBankConstraintPosition,
            pageCount = { banksChargesList.size }
        )

        val scope = rememberCoroutineScope()
        // A single scroll state is created outside the pager and given to every page's inner
        // column, so all pages share one vertical scroll position.
        val scrollState = rememberScrollState()

        // Keyed on pagerState, so the collector starts once for that state. snapshotFlow emits the
        // current page at start and again each time it changes, which means the initial page is
        // tracked as well.
        LaunchedEffect(pagerState) {
            // Any page other than 0 counts as viewing a new bank, including a non-zero start page
            // when the screen opens.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                if (page != 0) viewModel.trackNewBank()

                // Pages without charge data send no charges event. Positions are one-based, so
                // page 0 reports position 1.
                banksChargesList[page].data?.let {
                    viewModel.trackCompetitiveCharges(
                        banksCharges = it,
                        position = page + 1
                    )
                }
            }
        }

        // Going back from page 0 gives -1, which wraps to the last page. With three items it
        // scrolls to page 2.
        val onPrevious: () -> Unit = {
            scope.launch {
                val newPage = pagerState.currentPage - 1
                pagerState.animateScrollToPage(if (newPage < 0) banksChargesList.size - 1 else newPage)
            }
        }

        // The target is computed before the coroutine starts. On the last of three pages, newPage
        // is 3, which is not below the size, so the pager wraps to page 0.
        val onNext: () -> Unit = {
            val newPage = pagerState.currentPage + 1
            scope.launch {
                pagerState.animateScrollToPage(if (newPage < banksChargesList.size) newPage else 0)
            }
        }

        // The header title follows pagerState.currentPage. A page without data gets the no-charges
        // title; otherwise the title carries the one-based position, so page 1 shows 2.
        val text = if (banksChargesList[pagerState.currentPage].data == null) {
            stringResource(StringIds.titleWithoutCharges)
        } else {
            stringResource(StringIds.titleWithPosition, pagerState.currentPage + 1)
        }

        // The header receives the current index and the count to show the position, plus the
        // wrapping previous and next handlers defined above.
        NameBankContent(
            modifier = Modifier.padding(horizontal = 16.dp),
            nameBank = text,
            selectedIndex = pagerState.currentPage,
            count = banksChargesList.size,
            onBack = onPrevious,
            onNext = onNext
        )

        // Each page looks up its own item by the index the pager supplies, which may differ from
        // currentPage while a swipe is under way.
        HorizontalPager(state = pagerState, verticalAlignment = Alignment.Top) { index ->
            Column(modifier = Modifier.fillMaxSize()) {
                val item = banksChargesList[index]
                val charges = item.data
                // charges is a local val, so it stays non-null inside the click lambdas below
                // without further checks.
                if (charges != null) {
                    // weight(1f) lets the card take the column's remaining height, which keeps
                    // contentButton below it at the bottom of the page.
                    ElevatedCard(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 16.dp)
                            .padding(horizontal = 16.dp),
                        elevation = 0.dp,
                    ) {
                        Column(modifier = Modifier
                            .verticalScroll(scrollState)) {
                            showBankCharges(modifier = Modifier.padding(16.dp), charges)
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .padding(vertical = 8.dp),
                                color = AppTheme.colors.background
                            )
                            BankSelectionSection(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(top = 16.dp),
                                bankList = bankList,
                                bankSelected = charges.bank
                            )
                            // These strings come from the activity's getString rather than
                            // stringResource, and the annotated text is rebuilt on every
                            // recomposition of the page.
                            val text = getString(StringIds.infoText)
                            val linkText = getString(StringIds.infoLinkText)
                            val annotatedString = buildAnnotatedString {
                                append(text)
                                // The annotation is pushed and never popped, so it runs to the end
                                // of the string and covers only linkText. Its value is never read;
                                // the click handler only checks that an annotation exists at the
                                // tapped offset.
                                pushStringAnnotation(tag = "URL", annotation = "")
                                withStyle(
                                    style = SpanStyle(
                                        color = AppTheme.colors.link,
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append(linkText)
                                }
                            }

                            // onClick receives the character offset of the tap. A tap on the plain
                            // text finds no "URL" annotation and does nothing, while a tap inside
                            // linkText opens infoLinkUrl in the web view.
                            ClickableText(
                                text = annotatedString,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp)
                                    .padding(horizontal = 16.dp),
                                style = AppTheme.typography.body.copy(
                                    color = AppTheme.colors.text,
                                    lineHeight = 20.sp
                                ),
                                onClick = { offset ->
                                    annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                                        startActivity(
                                            BkWebViewActivity.createIntent(
                                                context = this@CalneTorDetailsActivity,
                                                url = getString(StringIds.infoLinkUrl)
                                            )
                                        )
                                    }
                                },
                            )
                            // Opens the more-info page in the in-app web view, using a URL from
                            // string resources.
                            iconTextButton(
                                text = stringResource(StringIds.moreInfoButton),
                                onClick = {
                                    startActivity(
                                        BkWebViewActivity.createIntent(
                                            context = this@CalneTorDetailsActivity,
                                            url = getString(StringIds.moreInfoUrl)
                                        )
                                    )
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 16.dp)
                                    .padding(horizontal = 16.dp),
                            )
                        }
                    }
                    // On click, the steps run in this order: reset the fee progression, track the
                    // high-charges event with the one-based position, then open the offer URL
                    // formatted with this bank's id.
                    contentButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        onClick = {
                            viewModel.resetBankFeesProgression()
                            viewModel.trackHighCharges(
                                banksCharges = charges,
                                position = index + 1
                            )
                            startActivity(
                                BkWebViewActivity.createIntent(
                                    context = this@CalneTorDetailsActivity,
                                    url = getString(StringIds.bankOfferUrl, charges.bank.id)
                                )
                            )
                        },
                        content = { }
                    )
                } else {
                    // A page with no charge data only offers adding a bank, opening the
                    // highlighted bank list with the from value "other".
                    AddBankButton(
                        addNewBank = {
                            startActivity(
                                HighlightedBankListActivity.newIntent(
                                    context = this@CalneTorDetailsActivity,
                                    from = "other"
                                )
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * Full-size column with the spinner centred on both axes, shown while no items have arrived.
     */
    @Composable
    fun ChargesLoading() {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = AppTheme.colors.divider)
        }
    }

    /**
     * The opt-in is needed because TopAppBar is marked experimental in Material 3.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Both flows are collected only while the activity's lifecycle is at least started,
            // and each new emission recomposes the content.
            val banksChargesList by viewModel.items.collectAsStateWithLifecycle()
            val bankList by viewModel.bankDetails.collectAsStateWithLifecycle()

            // Both app bar colours have zero alpha, so the bar is transparent. The content column
            // applies only the scaffold's top padding.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { },
                        navigationIcon = {
                            IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = AppTheme.colors.appBar.copy(alpha = 0f),
                            scrolledContainerColor = AppTheme.colors.appBar.copy(alpha = 0f)
                        )
                    )
                }
            ) { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = AppTheme.colors.background)
                        .padding(top = padding.calculateTopPadding())
                ) {
                    // There is no separate empty state. An empty items list shows the spinner, and
                    // any non-empty list shows the pager.
                    if (banksChargesList.isEmpty()) {
                        ChargesLoading()
                    } else {
                        // ChargesPager indexes the list by the current page, so it depends on this
                        // branch guaranteeing that the list is non-empty.
                        ChargesPager(banksChargesList, bankList)
                    }
                }
            }
        }
    }

    /*
     * =============================================================================================
     * COMPANION
     * =============================================================================================
     */

    companion object Launcher {
        /**
         * The same key is written by createIntent and read by the viewModel delegate, so callers
         * must launch through createIntent for the bank id to arrive.
         */
        private const val EXTRA_ID_BANK = "EXTRA_ID_BANK"

        /**
         * Builds an explicit intent to this activity that carries the bank id, which becomes the
         * view model's parameter and the bank the pager opens on.
         */
        fun createIntent(context: Context, idBank: Long): Intent {
            val intent = Intent(context, CalneTorDetailsActivity::class.java)
            intent.putExtra(EXTRA_ID_BANK, idBank)
            return intent
        }
    }
}
