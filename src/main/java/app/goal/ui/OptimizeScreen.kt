/*
 * Builds the Compose screen that shows a user's savings, investment accounts, partner
 * recommendations and savings articles. OptimizeScreen collects the view model's state flows as
 * Compose state and passes the values down to stateless helpers, which draw cards, alerts and
 * lists. One launcher, built on NavigationResultContract, is shared by the startup effect and the
 * learn-more card. Whenever a page opened through it returns, the view model restarts observing
 * investment recommendations. There are two layouts: a short one (bank button and articles) when
 * premium is false and the recommendation's investor profile is blank, and a full one for every
 * other case. The helpers split accounts by AccountType and recommendations through
 * filterBreakdowns, with true for the savings section and false for the investments section.
 */
package app.goal.ui

import com.cysarex.R

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Article
import com.cysarex.data.goal.models.InvestmentBreakdown
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.teltaren.goal.OptimizeViewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.optimize.links.OptimizeLinks
import app.optimize.model.PartnerOffer
import app.optimize.model.GoalType2
import util.isNotNullOrEmpty
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.ui2.ActionButton
import app.ui2.cardDefaults
import app.feed2.FeedCategory
import com.cysarex.webview.webview.BkWebViewActivity
import app.navigation2.NavigationResultContract
import money.Amount
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Draws a rounded box tinted with the surface colour at 10% alpha: an icon and the shared alert
 * title in the top row, then the given text. The current-accounts check and the savings-threshold
 * check both use it, each with its own string.
 */
@Composable
fun showAlert(
    alertText: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.getSpacing16a())
            .clip(RoundedCornerShape(5.dp))
            .background(AppTheme.colors.surface.copy(alpha = 0.1f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.getSpacing16a(),
                    top = Dimens.getSpacing16a(),
                    end = Dimens.getSpacing16a(),
                    bottom = Dimens.getSpacing8a()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null, so accessibility services skip the icon and the
            // title text carries the meaning. The padding comes after size, so the 4dp end gap is
            // taken from the icon's own box rather than added beside it.
            Icon(
                painter = painterResource(R.drawable.ic_alert),
                null,
                modifier = Modifier
                    .size(Dimens.getSpacing16a())
                    .padding(end = 4.dp),
                tint = Color.LightGray
            )
            Text(
                text = stringResource(id = R.string.alert_title),
                color = AppTheme.colors.text,
                style = AppTheme.typo.title
            )
        }
        Text(
            text = alertText,
            modifier = Modifier.padding(
                start = Dimens.getSpacing16a(),
                end = Dimens.getSpacing16a(),
                bottom = Dimens.getSpacing16a()
            ),
            color = AppTheme.colors.text,
            style = AppTheme.typo.body
        )
    }
}

/**
 * Shows the given articles as clickable rows inside one card, with separators between them,
 * followed by a see-more container that calls onClickOnSeeMoreArticles. Each call of this function
 * registers its own launcher, separate from the screen's launcher.
 */
@Composable
fun showArticles(articles: List<Article>, onClickOnSeeMoreArticles: () -> Unit) {
    // The result callback is empty, so returning from an article page triggers no refresh, unlike
    // the screen-level launcher.
    val articleWebViewContract = rememberLauncherForActivityResult(NavigationResultContract()) { }
    Column(
        modifier = Modifier
            .padding(vertical = Dimens.getSpacing16a())
    ) {
        Text(
            text = stringResource(id = R.string.articles_title),
            modifier = Modifier.padding(bottom = Dimens.getSpacing16a()),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typo.title
        )
        Card(
            modifier = Modifier
                .shadow(
                    elevation = Dimens.getSpacing16a(),
                    shape = RoundedCornerShape(15.dp),
                    spotColor = AppTheme.colors.shadow
                )
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.card),
            border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.card)
            ) {
                // Each article becomes a full-width row. SpaceBetween pushes the arrow icon to the
                // end of the row.
                articles.forEachIndexed { index, article ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Dimens.getSpacing16a())
                            .clickable {
                                // The article's funnelUrl is passed as the contract's String
                                // input.
                                articleWebViewContract.launch(article.funnelUrl)
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The title is capped at two lines with an ellipsis, so long titles cannot
                        // push the row taller than two text lines.
                        Text(
                            text = article.title,
                            color = AppTheme.colors.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTheme.typo.subtitle
                        )
                        Icon(
                            painterResource(id = R.drawable.ic_arrow_next),
                            contentDescription = "next",
                            modifier = Modifier.size(16.dp),
                            tint = AppTheme.colors.onSurface
                        )
                    }
                    // Separator between two articles
                    if (index < articles.lastIndex) {
                        // With three articles, lastIndex is 2, so this branch runs after index 0
                        // and index 1 only. That gives two 1dp lines and no line under the last
                        // row.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(AppTheme.colors.outline),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                        }
                    }
                }
            }
        }
        // The see-more tap goes through clickableItem with ripple set to false, so tapping gives
        // no ripple feedback. The container is given no content here.
        cardDefaults(
            Modifier
                .padding(bottom = Dimens.getSpacing16a())
                .clickableItem(onClick = { onClickOnSeeMoreArticles() }, ripple = false)
        ) {
        }
    }
}

/**
 * Draws one account as a card. The header row holds a 12dp Glide image, the upper-cased bank code
 * and the start date formatted by the view model. Below it, the account name and the formatted
 * amount sit in a column that asks the view model to open the account. Only that lower column
 * responds to taps; the header row does not.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun showAccountItem(
    item: AccountWithBank,
    optimizeViewModel: OptimizeViewModel,
    context: Context
) {
    // A null bankName becomes an empty string, so GlideImage always receives a non-null String as
    // its model.
    val bankName = item.bankName ?: ""
    // formatDate gets both the context and startedAt. It runs on every recomposition of this item,
    // and its result is shown at the end of the header row.
    val date = optimizeViewModel.formatDate(context, item.startedAt)
    Card(
        modifier = Modifier
            .shadow(
                elevation = Dimens.getSpacing16a(),
                shape = RoundedCornerShape(15.dp),
                spotColor = AppTheme.colors.shadow
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.card),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.getSpacing16a(),
                        top = Dimens.getSpacing16a(),
                        end = Dimens.getSpacing16a()
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(12.dp)) {
                        GlideImage(
                            model = bankName,
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // A null bankCode shows as empty text. The fixed 200dp width, single line and
                    // ellipsis keep long codes from pushing the date out of the header.
                    Text(
                        text = item.bankCode?.uppercase() ?: "",
                        modifier = Modifier
                            .width(200.dp)
                            .padding(start = Dimens.getSpacing8a()),
                        color = AppTheme.colors.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typo.overline
                    )
                }
                Text(
                    text = date,
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.label
                )
            }
            // The click target covers the name, the amount and the bottom spacer, and hands the
            // whole AccountWithBank to the view model together with the context.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { optimizeViewModel.openBankAccount(item, context) }
            ) {
                Text(
                    text = item.account.name,
                    modifier = Modifier.padding(
                        start = Dimens.getSpacing16a(),
                        top = Dimens.getSpacing16a(),
                        end = Dimens.getSpacing16a(),
                        bottom = Dimens.getSpacing8a()
                    ),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typo.subtitle
                )
                // The amount goes through formatDoubleAmount, while the section headers use
                // formatAmount on Amount sums.
                Text(
                    text = optimizeViewModel.formatDoubleAmount(item.amount),
                    modifier = Modifier.padding(horizontal = Dimens.getSpacing16a()),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typo.bodySmall
                )
                Spacer(modifier = Modifier.height(Dimens.getSpacing16a()))
            }
        }
    }
}

/**
 * Picks at most one block, and the current-accounts alert takes priority. A current-accounts sum
 * of 6000 shows the alert even when precautionary savings are not secured. A sum of 3000 with
 * precautionarySavingsSecured false shows the precautionary block. A null recommendation, or any
 * value other than an explicit false, shows nothing.
 */
@Composable
private fun showCurrentAccountsAlertOrPrecautionarySavings(
    model: OptimizeViewModel,
    recommendation: InvestmentRecommendation?,
    currentsAccountsSum: Amount
) {
    // The comparison is inclusive: exactly 5000.0 shows the alert, and 4999.99 falls through to
    // the precautionary check.
    if (currentsAccountsSum.asDouble() >= 5000.0) {
        showAlert(
            stringResource(id = R.string.alert_current_accounts)
        )
    } else if (recommendation != null && recommendation.precautionarySavingsSecured == false) {
        showPrecautionarySavings(model, recommendation)
    }
}

/**
 * Shows the savings alert only when the given sum reaches 15000.0, inclusive. For example, 15000
 * shows it and 14999.99 does not.
 */
@Composable
private fun showSavingsAlert(
    savingsAccountsSum: Amount
) {
    if (savingsAccountsSum.asDouble() >= 15000.0) {
        showAlert(
            stringResource(id = R.string.alert_savings_accounts)
        )
    }
}

/**
 * Builds the investments section. The accounts are those whose category is SHARE_SAVINGS_PLAN or
 * SECURITIES, and the recommendations are the breakdowns that filterBreakdowns returns for false.
 * Either a matching account or a recommendation is enough to draw the section. Order: header with
 * the formatted investment sum, savings alert, account cards, then partner recommendation cards.
 */
@Composable
fun showInvestmentAccounts(
    optimizeViewModel: OptimizeViewModel,
    context: Context,
    investmentsAccountsSum: Amount,
    savingsSum: Amount,
    investmentRecommendation: InvestmentRecommendation,
    savingsAccounts: State<List<AccountWithBank>>
) {
    val listInvestmentAccounts =
        savingsAccounts.value.filter { it.category == AccountType.SHARE_SAVINGS_PLAN || it.category == AccountType.SECURITIES }
    val listRecommendations =
        optimizeViewModel.filterBreakdowns(
            investmentRecommendation.investmentBreakdownList,
            false
        )
    if (listInvestmentAccounts.isNotEmpty() || listRecommendations.isNotEmpty()) {
        // Column returns Unit, so this return only ends the function after the content has been
        // emitted. When both lists are empty, nothing is emitted and the LazyColumn item that
        // holds this section stays empty.
        return Column(modifier = Modifier) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(id = R.string.investments_title), color = AppTheme.colors.onSurface, style = AppTheme.typo.title)
                Text(optimizeViewModel.formatAmount(investmentsAccountsSum), color = AppTheme.colors.onSurface, style = AppTheme.typo.subtitle)
            }
            // The alert inside the investments section is driven by savingsSum, not by
            // investmentsAccountsSum.
            showSavingsAlert(savingsSum)
            Spacer(Modifier.height(Dimens.getSpacing16a()))
            // Each account card is followed by its own spacer, so the recommendation cards start
            // one spacer below the last account.
            listInvestmentAccounts.forEach {
                showAccountItem(it, optimizeViewModel, context)
                Spacer(Modifier.height(Dimens.getSpacing16a()))
            }
            showRecommendations(context, listRecommendations)
        }
    }
}

/**
 * Builds one AnnotatedString whose spans alternate between ExtraLight and Bold, all in the primary
 * colour at 14sp. The last two parts are added only when text4 and text5 both pass
 * isNotNullOrEmpty; if either fails, neither is shown. For example, showPrecautionarySavings
 * passes start text, amount, middle text, amount and end text, which gives light, bold, light,
 * bold, light.
 */
@Composable
fun showAnnotatedText(
    text1: String,
    text2: String,
    text3: String,
    text4: String? = null,
    text5: String? = null
) {
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = AppTheme.colors.primary, fontSize = 14.sp, fontWeight = FontWeight.ExtraLight)) {
            append(text1)
        }
        withStyle(SpanStyle(color = AppTheme.colors.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
            append(text2)
        }
        withStyle(SpanStyle(color = AppTheme.colors.primary, fontSize = 14.sp, fontWeight = FontWeight.ExtraLight)) {
            append(text3)
        }
        if (isNotNullOrEmpty(text4) && isNotNullOrEmpty(text5)) {
            withStyle(SpanStyle(color = AppTheme.colors.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                append(text4)
            }
            withStyle(SpanStyle(color = AppTheme.colors.primary, fontSize = 14.sp, fontWeight = FontWeight.ExtraLight)) {
                append(text5)
            }
        }
    }
    // The span styles set their own fontSize, and span styles override the title style's font size
    // within those spans.
    Text(text = text,
        modifier = Modifier
            .padding(start = Dimens.getSpacing16a(), end = Dimens.getSpacing16a(), bottom = Dimens.getSpacing16a()),
        textAlign = TextAlign.Start,
        style = AppTheme.typo.title
    )
}

/**
 * Entry composable for the screen. onClickOnProfileCardDetails receives the recommendation shown
 * on the profile card, and onClickOnSeeMoreArticles is passed to both articles blocks.
 */
@Composable
fun OptimizeScreen(
    modifier: Modifier = Modifier,
    optimizeViewModel: OptimizeViewModel,
    onClickOnRecommendationAction: (String) -> Unit = {},
    onClickOnProfileCardDetails: (InvestmentRecommendation) -> Unit,
    onClickOnSeeMoreArticles: () -> Unit,
) {
    // Kept as a State object rather than its value, so the section helpers read .value themselves
    // and see the current account list.
    val savingsAccounts = optimizeViewModel.accounts.collectAsState()
    // Collected from the premium flow. Together with a blank investor profile, a false value
    // selects the short layout below.
    val isUserHasBank = optimizeViewModel.premium.collectAsState()
    val recommendation = optimizeViewModel.recommendation.collectAsState().value
    val context = LocalContext.current
    // The summary is already a String and is shown unchanged by showSavingsSummary. It is kept
    // apart from savingsSum, which is the Amount used in the savings section header.
    val savingsSumWithUnsynch = optimizeViewModel.summary.collectAsState().value
    val savingsSum = optimizeViewModel.savingsAmount.collectAsState().value
    val currentsAccountsSum = optimizeViewModel.currentAccountsAmount.collectAsState().value
    val investmentsAccountsSum = optimizeViewModel.investmentAmount.collectAsState().value
    // Collected from accountsWithBank and filtered below by typeList. Its only use is the articles
    // blocks.
    val listOfArticles = optimizeViewModel.accountsWithBank.collectAsState().value
    // Any result from a page opened through this launcher, whether from the startup effect or the
    // learn-more card, calls observeInvestmentRecommendations on the view model.
    val webViewContract = rememberLauncherForActivityResult(NavigationResultContract()) {
        optimizeViewModel.observeInvestmentRecommendations()
    }

    // With a Unit key, this effect runs when the screen enters composition and is not restarted by
    // recomposition. It opens at most one page, in this priority: partner link, then article URL,
    // then the questionnaire. Each launch reads the URL before the matching clear call runs, so
    // the order of those two calls matters.
    LaunchedEffect(Unit) {
        if (optimizeViewModel.shouldShowPartnerLink()) {
            webViewContract.launch(optimizeViewModel.partnerUrl)
            optimizeViewModel.clearPartnerUrl()
        } else if (optimizeViewModel.hasArticleUrl()) {
            webViewContract.launch(optimizeViewModel.articleUrl)
            optimizeViewModel.clearArticleUrl()
        } else {
            // This waits for the first recommendation to arrive. The questionnaire opens only
            // when its investor profile is blank.
            val firstRecommendation = optimizeViewModel.recommendation.filterNotNull().first()
            // first() suspends inside the effect's coroutine. If the screen leaves composition
            // before a recommendation arrives, the wait is cancelled and the questionnaire is not
            // opened.
            if(firstRecommendation.investorProfile.isBlank()) {
                webViewContract.launch(OptimizeLinks.questionnaireUrl)
            }
        }
    }

    // The builder below only declares items. Its if branches and early return decide which items
    // exist each time it runs with new state.
    LazyColumn(modifier = modifier) {
        item {
            Spacer(modifier = Modifier.height(Dimens.getSpacing16a()))
        }

        // With no recommendation yet, neither the learn-more card nor the profile card is added.
        if (recommendation != null) {
            // The view model sends this view event once, with the first recommendation present.
            optimizeViewModel.trackPartnerClick()
            // A blank investor profile shows the learn-more card, which opens the questionnaire.
            // Otherwise the profile card shows the profile text.
            if(recommendation.investorProfile.isBlank()) {
                item {
                    showLearnMoreCard(webViewContract)
                }
            } else {
                item {
                    showProfileCard(recommendation, onClickOnProfileCardDetails)
                }
            }
        }

        item {
            Spacer(modifier = Modifier.height(Dimens.getSpacing8a()))
        }

        // The short layout needs premium to be false and a present recommendation with a blank
        // profile. For example, premium false with a non-blank profile, or premium true with a
        // blank profile, both fall through to the full layout. A null recommendation also leads to
        // the full layout, but without its sections.
        if (!isUserHasBank.value &&
            (recommendation != null && recommendation.investorProfile != null && recommendation.investorProfile.isBlank())) {
            item {
                // The bank button here is 161dp tall, taller than the 91dp button in the full
                // layout.
                showCircleButton(optimizeViewModel, 161.dp, context)
            }

            item {
                Spacer(modifier = Modifier.height(Dimens.getSpacing8a()))
            }
            // Only articles whose typeList contains the SAVINGS category are listed. When none
            // match, the articles block is omitted entirely.
            val articles = listOfArticles.filter { it.typeList.contains(FeedCategory.SAVINGS) }
            if (articles.isNotEmpty()) {
                item {
                    showArticles(articles, onClickOnSeeMoreArticles)
                }
            }
            item {
                Spacer(modifier = Modifier.height(Dimens.getSpacing24a()))
            }
            // Stops adding items, so the summary, both sections, the second bank button and the
            // second articles block are skipped.
            return@LazyColumn
        }

        // The summary card is shown in every full layout, even when no recommendation has arrived
        // yet.
        item {
            showSavingsSummary(savingsSumWithUnsynch)
        }

        item {
            Spacer(modifier = Modifier.height(Dimens.getSpacing16a()))
        }

        // Both sections need a recommendation for their breakdown lists. Without one, the full
        // layout has only the summary, the bank button and the articles.
        if (recommendation != null) {
            item {
                showOptimizeSections(
                    optimizeViewModel = optimizeViewModel,
                    savingsSum = savingsSum,
                    currentsAccountsSum = currentsAccountsSum,
                    investmentRecommendation = recommendation,
                    savingsAccounts = savingsAccounts,
                    context = context,
                    onClickOnRecommendationAction = onClickOnRecommendationAction
                )
            }
            item {
                showInvestmentAccounts(
                    optimizeViewModel,
                    context = context,
                    investmentsAccountsSum = investmentsAccountsSum,
                    savingsSum = savingsSum,
                    investmentRecommendation = recommendation,
                    savingsAccounts = savingsAccounts
                )
            }
        }

        item {
            // Unlike the 161dp button in the short layout, this one is 91dp tall.
            showCircleButton(optimizeViewModel, 91.dp, context)
        }
        item {
            Spacer(modifier = Modifier.height(Dimens.getSpacing16a()))
        }
        // The same SAVINGS filter as in the short layout, so the article selection is the same in
        // both layouts.
        val articles = listOfArticles.filter { it.typeList.contains(FeedCategory.SAVINGS) }
        if (articles.isNotEmpty()) {
            item {
                showArticles(articles, onClickOnSeeMoreArticles)
            }
        }
        item {
            Spacer(modifier = Modifier.height(Dimens.getSpacing24a()))
        }
    }
}

/**
 * Shows the investor profile text in a card. A tap anywhere on the column hands the same
 * recommendation back through onClickOnProfileCardDetails.
 */
@Composable
fun showProfileCard(
    investmentRecommendation: InvestmentRecommendation,
    onClickOnProfileCardDetails: (InvestmentRecommendation) -> Unit
) {
    Card(
        modifier = Modifier
            .shadow(
                elevation = Dimens.getSpacing16a(),
                shape = RoundedCornerShape(15.dp),
                spotColor = AppTheme.colors.shadow
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.card),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f))
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickOnProfileCardDetails(investmentRecommendation) }) {
            Text(
                text = investmentRecommendation.investorProfile,
                textAlign = TextAlign.Start,
                color = AppTheme.colors.onSurface
            )
        }
    }
}

/**
 * Card that invites the user to take the questionnaire. A tap on the card's column and a tap on
 * its action button both launch OptimizeLinks.questionnaireUrl through the screen's launcher, so
 * either path ends in the same result callback.
 */
@Composable
fun showLearnMoreCard(webViewContract: ManagedActivityResultLauncher<String, Int>) {
    // A horizontal gradient spreads its four colours evenly across the width, at 0, one third, two
    // thirds and the full width. Because the last two stops are the same card colour, the right
    // third is solid card colour.
    val gradientColors = listOf(
        AppTheme.colors.primary,
        AppTheme.colors.primary.copy(alpha = 0.3f),
        AppTheme.colors.card,
        AppTheme.colors.card
    )

    Card(
        modifier = Modifier
            .shadow(
                elevation = Dimens.getSpacing16a(),
                shape = RoundedCornerShape(15.dp),
                spotColor = AppTheme.colors.shadow
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.card),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f))
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Brush.horizontalGradient(gradientColors))
            .clickable {
                webViewContract.launch(OptimizeLinks.questionnaireUrl)
            }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.getSpacing16a(),
                        top = Dimens.getSpacing16a(),
                        end = Dimens.getSpacing16a(),
                        bottom = Dimens.getSpacing8a()
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title and subtitle are drawn in the card colour, so they stand out only over
                // the primary-coloured left part of the gradient.
                Text(
                    text = stringResource(R.string.learn_more_title),
                    color = AppTheme.colors.card,
                    style = AppTheme.typo.subtitle
                )
            }
            Text(
                text = stringResource(R.string.learn_more_subtitle),
                modifier = Modifier.padding(start = Dimens.getSpacing16a()),
                color = AppTheme.colors.card,
                style = AppTheme.typo.bodySmall
            )
            Spacer(modifier = Modifier.height(24.dp))
            // align comes from the Column scope and centres only this icon, while the texts stay
            // start-aligned.
            Icon(
                painterResource(R.drawable.ic_learn_more),
                null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                tint = Color.LightGray
            )
            // The padding is applied inside the fixed 296dp width, so the text wraps narrower than
            // 296dp.
            Text(text = stringResource(R.string.learn_more_description),
                modifier = Modifier
                    .width(296.dp)
                    .padding(horizontal = Dimens.getSpacing16a()),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typo.body
            )
            Spacer(modifier = Modifier.height(Dimens.getSpacing24a()))
            // The arguments are positional, and their meaning is defined by ActionButton. The
            // click lambda launches the same questionnaire URL as the column tap.
            ActionButton(
                stringResource(R.string.learn_more_button),
                { webViewContract.launch(OptimizeLinks.questionnaireUrl) },
                19.dp,
                46.dp,
                16.sp,
                16.dp,
                16.dp,
                60.dp,
                8.dp,
                0.dp,
                AppTheme.colors.primary,
                AppTheme.colors.card,
                AppTheme.typo.button
            )
            Spacer(modifier = Modifier.height(Dimens.getSpacing16a()))
        }
    }
}

/**
 * Shows the precautionary-savings hint with two amounts. Each amount comes from multiply, given
 * precautionarySavingsThreshold and the percentage of a breakdown found by accountType: the
 * SAVINGS breakdown for the first amount and the LIFE_INSURANCE breakdown for the second. find
 * takes the first matching breakdown. When a breakdown is missing, 0.0 is passed as its
 * percentage.
 */
@Composable
fun showPrecautionarySavings(
    optimizeViewModel: OptimizeViewModel,
    investmentRecommendation: InvestmentRecommendation
) {
    val lifeInsuranceBreakdown =
        investmentRecommendation.investmentBreakdownList.find { it.accountType == GoalType2.LIFE_INSURANCE.type }
    val savingsBreakdown =
        investmentRecommendation.investmentBreakdownList.find { it.accountType == GoalType2.SAVINGS.type }
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = Dimens.getSpacing16a())
        .clip(RoundedCornerShape(5.dp))
        .background(AppTheme.colors.primary.copy(alpha = 0.1f))) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.getSpacing16a(),
                    top = Dimens.getSpacing16a(),
                    end = Dimens.getSpacing16a(),
                    bottom = Dimens.getSpacing8a()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                null,
                modifier = Modifier
                    .size(Dimens.getSpacing16a())
                    .padding(end = 4.dp),
                tint = Color.LightGray
            )
            Text(
                text = stringResource(id = R.string.precautionary_title),
                color = AppTheme.colors.primary,
                style = AppTheme.typo.title
            )
        }
        // The value named threshold is derived from the savings breakdown and appears in bold
        // before the middle text.
        val threshold = optimizeViewModel.multiply(
            investmentRecommendation.precautionarySavingsThreshold,
            savingsBreakdown?.percentage ?: 0.0
        )
        // The value named recommendation is derived from the life-insurance breakdown and fills
        // the second bold span, after the middle text.
        val recommendation =
            optimizeViewModel.multiply(
                investmentRecommendation.precautionarySavingsThreshold,
                lifeInsuranceBreakdown?.percentage ?: 0.0
            )
        // All five parts are passed, so the text4 and text5 spans appear whenever both formatted
        // amount strings are non-empty.
        showAnnotatedText(
            stringResource(R.string.precautionary_text_start),
            optimizeViewModel.formatDoubleAmount(threshold),
            stringResource(R.string.precautionary_text_middle),
            optimizeViewModel.formatDoubleAmount(recommendation),
            stringResource(R.string.precautionary_text_end)
        )
    }
}

/**
 * Draws one card per recommendation id of every breakdown, in list order. For example, two
 * breakdowns with ids [a, b] and [c] give three cards, each followed by a spacer, and a repeated
 * id gives a repeated card. A tap starts BkWebViewActivity directly through the context with the
 * offer's funnelUrl. No result comes back, so this path does not trigger the screen's
 * recommendation refresh.
 */
@Composable
fun showRecommendations(
    context: Context,
    listRecommendations: List<InvestmentBreakdown>
) {
    listRecommendations.forEach { breakdown ->
        breakdown.recommendationIds.forEach {
            // PartnerOffer.fromId maps the id to an offer that carries a string-resource title and
            // a funnel URL.
            val offer = PartnerOffer.fromId(it)
            Card(
                modifier = Modifier
                    .shadow(
                        elevation = Dimens.getSpacing16a(),
                        shape = RoundedCornerShape(15.dp),
                        spotColor = AppTheme.colors.shadow
                    )
                    .fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.card),
                border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f))
            ) {
                Column(modifier = Modifier.clickable {
                    context.startActivity(BkWebViewActivity.createIntent(context, offer.funnelUrl))
                }) {
                    Text(
                        text = stringResource(offer.title),
                        color = AppTheme.colors.onSurface
                    )
                }
            }
            Spacer(modifier = Modifier.height(Dimens.getSpacing16a()))
        }
    }
}

/**
 * Builds the savings section. The accounts are those whose category is LIFE_INSURANCE or SAVINGS,
 * and the recommendations are the breakdowns that filterBreakdowns returns for true. The
 * current-accounts alert and the precautionary block sit inside the guard. When there are no
 * savings accounts and no savings recommendations, neither appears, even with current accounts at
 * 5000 or more.
 */
@Composable
fun showOptimizeSections(
    optimizeViewModel: OptimizeViewModel,
    savingsSum: Amount,
    currentsAccountsSum: Amount,
    investmentRecommendation: InvestmentRecommendation,
    savingsAccounts: State<List<AccountWithBank>>,
    context: Context,
    onClickOnRecommendationAction: (String) -> Unit
) {
    val listSavingsAccounts =
        savingsAccounts.value.filter { it.category == AccountType.LIFE_INSURANCE || it.category == AccountType.SAVINGS }
    val listRecommendations = optimizeViewModel.filterBreakdowns(
        investmentRecommendation.investmentBreakdownList,
        true
    )
    if (listSavingsAccounts.isNotEmpty() || listRecommendations.isNotEmpty()) {
        // As in the investments section, return only ends the function after the Column has been
        // emitted.
        return Column(modifier = Modifier) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(id = R.string.savings_title), color = AppTheme.colors.onSurface, style = AppTheme.typo.title)
                Text(optimizeViewModel.formatAmount(savingsSum), color = AppTheme.colors.onSurface, style = AppTheme.typo.subtitle)
            }
            // Shows the current-accounts alert or the precautionary-savings block inside the
            // savings section.
            showCurrentAccountsAlertOrPrecautionarySavings(
                optimizeViewModel,
                investmentRecommendation,
                currentsAccountsSum
            )
            Spacer(Modifier.height(Dimens.getSpacing16a()))
            // Each savings account card is followed by a spacer before the next card or the
            // recommendation cards.
            listSavingsAccounts.forEach {
                showAccountItem(it, optimizeViewModel, context)
                Spacer(Modifier.height(Dimens.getSpacing16a()))
            }
            showRecommendations(context, listRecommendations)
        }
    }
}

/**
 * Shows the preformatted summary string as a headline, with the subtitle string below it, in a
 * full-width card.
 */
@Composable
fun showSavingsSummary(savingsSum: String) {
    Card(
        modifier = Modifier
            .shadow(
                elevation = Dimens.getSpacing16a(),
                shape = RoundedCornerShape(15.dp),
                spotColor = AppTheme.colors.shadow
            )
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.card),
        border = BorderStroke(1.dp, AppTheme.colors.outline.copy(alpha = 0.2f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.getSpacing16a()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier) {
                Text(
                    text = savingsSum,
                    modifier = Modifier.padding(bottom = Dimens.getSpacing8a()),
                    color = AppTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.headline
                )
                Text(
                    text = stringResource(R.string.savings_summary_subtitle),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typo.subtitle
                )
            }
        }
    }
}

/**
 * Full-width tappable box whose height is the strokeWidth argument (161dp or 91dp at the call
 * sites). A dashed rounded outline is drawn behind its content, and a tap starts the bank-list
 * intent built by the view model.
 */
@Composable
fun showCircleButton(
    optimizeViewModel: OptimizeViewModel,
    strokeWidth: Dp,
    context: Context
) {
    // The colour is read during composition and captured, since the drawBehind lambda runs in the
    // draw phase, outside composition.
    val indicationColor = AppTheme.colors.textSecondary
    // Dashed outline drawn behind the button
    val stroke = Stroke(width = 8f, pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 20f), 0f))

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(strokeWidth)
            .clickable {
                // The intent is started directly with startActivity, so no result comes back to
                // this screen.
                context.startActivity(optimizeViewModel.buildBankListIntent(context))
            }
            .drawBehind {
                // The stroke width, the 20/20 dash intervals and CornerRadius are in pixels, not
                // dp. On denser screens the outline is therefore physically thinner and its
                // corners tighter.
                drawRoundRect(
                    color = indicationColor,
                    cornerRadius = CornerRadius(40f),
                    style = stroke
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // The padding comes after the clip, so the Surface is clipped to 15dp corners and then
        // inset by 0.5dp inside the box.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(15.dp))
                .padding(0.5.dp)
        ) {
        }
    }
}
