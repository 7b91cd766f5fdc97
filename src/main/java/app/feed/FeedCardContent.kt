/*
 * Builds the body of feed cards with Jetpack Compose for two kinds of feed data: a class that
 * holds opportunity card data and callbacks and draws it through renderCard, and a ColumnScope
 * extension function that draws super card data directly. Both follow the same layout: a title row
 * that ends with either a status label or a tappable menu icon, then optional secondary text, then
 * a repeated list of entries, and last a FeedCardFooter. Every callback receives the same feedData
 * object that the card was built from. The only state is the constructor parameters of the class;
 * nothing is remembered between recompositions.
 */
package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.ui2.showIconLabel
import app.util.replaceLastSpace
import com.cysarex.R
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import feed.FeedData
import app.util.toDisplayText
import app.credit.products.clickableWithoutRipple
import app.ui2.IconLabel

/**
 * Keeps the card data and its three callbacks so that renderCard can be called with only the
 * ColumnScope it draws into.
 */
class FeedCardContent(
    private val feedData: FeedData.SuperCardOpportunityFeedData,
    private val onDoneClicked: (FeedData.SuperCardOpportunityFeedData) -> Unit,
    private val onSeeLaterClicked: (feedData: FeedData.SuperCardOpportunityFeedData, isSeenLater: Boolean) -> Unit,
    private val onButtonClick: (feedData: FeedData.SuperCardOpportunityFeedData) -> Unit
) {
    /**
     * The opt-in is required because GlideImage, used for the data field images below, is marked
     * as an experimental Glide Compose API.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderCard(bkCard: ColumnScope) = with(bkCard) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.spacing24a, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title all the row width left after the trailing label or
                // icon, so a long title wraps instead of pushing that element off the card.
                Text(
                    modifier = Modifier
                        .padding(top = Dimens.spacing8a)
                        .weight(1f),
                    text = feedData.opportunity.title.replaceLastSpace(),
                    style = AppTheme.typo.titleStyle,
                    color = AppTheme.colors.textPrimary
                )

                // Featured cards show a static label. Other cards show the menu icon, and tapping
                // that icon passes this card's feedData to onDoneClicked.
                if(feedData.isFeatured) {
                    showIconLabel(
                        iconDescColor = AppTheme.colors.successColor,
                        iconDesc = stringResource(id = R.string.ob_user_preference_card_done),
                        modifier = Modifier
                            .padding(top = Dimens.spacing8a,
                                start = Dimens.spacing8a),
                        bgColor = AppTheme.colors.accentColor.copy(alpha = 0.1f),
                        icon = painterResource(id = R.drawable.ic_circle_green),
                        textStyle = AppTheme.typo.labelStyle,
                    )
                }else{
                    Icon(painter = painterResource(id = R.drawable.ic_more_filled),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = Dimens.spacing8a, start = Dimens.spacing8a)
                            .size(Dimens.spacing16d)
                            .clickable { onDoneClicked.invoke(feedData) },
                        tint = AppTheme.colors.textPrimary,
                    )
                }
            }

            // The subtitle Text is only composed when subtitle is non-null, so a missing subtitle
            // also removes its top and bottom padding.
            feedData.opportunity.subtitle?.let {
                Text(
                    modifier = Modifier.padding(top = Dimens.spacing8a, bottom = Dimens.spacing4a),
                    text = it,
                    style = AppTheme.typo.subtitleStyle,
                    color = AppTheme.colors.textSecondary
                )
            }

            // A null dataFields list draws nothing. Otherwise each field becomes one row in list
            // order: a 32dp image next to the value stacked above the label. A null imageUrl,
            // value or label is replaced by an empty string, so GlideImage still gets a model and
            // the Texts still lay out.
            feedData.opportunity.dataFields?.let {
                it.forEach { field ->
                    Row(
                        modifier = Modifier.padding(top = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        GlideImage(modifier = Modifier.size(32.dp), model = field.imageUrl ?: "", contentDescription = null)
                        Column(
                            modifier = Modifier.padding(start = 6.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = field.value ?: "",
                                style = AppTheme.typo.valueStyle,
                                color = AppTheme.colors.textPrimary
                            )
                            Text(
                                modifier = Modifier.padding(top = Dimens.spacing4a),
                                text = field.label ?: "",
                                style = AppTheme.typo.descriptionStyle,
                                color = AppTheme.colors.textSecondary
                            )
                        }
                    }
                }
            }

            // The safe-call chain falls back to the discover string when cta, target or text is
            // null at any step, so the footer button always has a label.
            val buttonText = feedData.opportunity.cta?.target?.text ?: stringResource(id = R.string.discover)
            // The arguments are positional: button text, the current see-later state, a lambda
            // that pairs the footer's new Boolean with feedData before calling onSeeLaterClicked,
            // the top padding, and the main button action.
            FeedCardFooter(
                buttonText,
                feedData.isSeenLater,
                { isSeenLater -> onSeeLaterClicked.invoke(feedData, isSeenLater) },
                Modifier.padding(top = Dimens.spacing24a),
                { onButtonClick.invoke(feedData) }
            )
        }
    }
}

/**
 * Content of a super card in the feed: title row with done state or menu icon,
 * optional description, list of items and the footer.
 */
@Composable
internal fun ColumnScope.FeedCardContent(
    feedData: FeedData.SuperCardFeedData,
    onDoneClicked: (FeedData.SuperCardFeedData) -> Unit,
    onSeeLaterClicked: (FeedData.SuperCardFeedData, Boolean) -> Unit,
    onButtonClick: (FeedData.SuperCardFeedData) -> Unit,
) {
    // Same structure as renderCard, but it uses the spacing and typography tokens for super cards
    // and has no images in its list.
    Column(
        modifier = Modifier.padding(horizontal = Dimens.spacingLarge, vertical = 20.dp)
    ) {
        Row {
            Text(
                text = toDisplayText(feedData.title),
                modifier = Modifier.padding(top = Dimens.spacingSmall).weight(1f),
                style = AppTheme.typography.cardTitle,
                color = AppTheme.colors.textPrimary,
            )

            // isDone decides between the done label and the menu icon. The label's start icon gets
            // a 10% alpha tint of positiveAccent.
            if (feedData.isDone) {
                IconLabel(
                    text = stringResource(R.string.ob_user_preference_card_done),
                    painter = painterResource(R.drawable.ic_circle_green),
                    color = AppTheme.colors.positive,
                    modifier = Modifier.padding(
                        start = Dimens.spacingSmall,
                        top = Dimens.spacingSmall
                    ),
                    startIconTint = AppTheme.colors.positiveAccent.copy(alpha = 0.1f),
                    textStyle = AppTheme.typography.label,
                )
            } else {
                // clickableWithoutRipple makes the menu icon tappable without a press ripple, and
                // tapping it sends this card's data to onDoneClicked.
                Icon(
                    painter = painterResource(R.drawable.ic_more_filled),
                    contentDescription = null,
                    modifier = Modifier.padding(start = Dimens.spacingSmall, top = Dimens.spacingSmall)
                        .size(Dimens.iconSize)
                        .clickableWithoutRipple(
                            onClick = { onDoneClicked(feedData) },
                        ),
                    tint = AppTheme.colors.textPrimary
                )
            }
        }

        // The description is only drawn when non-null, and its top and bottom padding disappear
        // with it.
        feedData.description?.let {
            Text(
                text = it,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textSecondary,
                modifier = Modifier.padding(bottom = Dimens.spacingXSmall, top = Dimens.spacingSmall)
            )
        }

        // items is iterated with no null check. An empty list draws no entries, and each entry is
        // a title over a description with 12dp of space above it.
        feedData.items.forEach { item ->
            Column(
                modifier = Modifier.padding(top = 12.dp)
            ) {
                Text(
                    text = item.title,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.itemTitle,
                )
                Text(
                    text = item.description,
                    style = AppTheme.typography.itemBody,
                    color = AppTheme.colors.textSecondary,
                    modifier = Modifier.padding(top = Dimens.spacingXSmall)
                )
            }
        }

        // Named arguments map isSeeLater to the footer's checked state. The new checked value from
        // onCheckedChange is forwarded together with feedData, so the caller decides how to store
        // it.
        FeedCardFooter(
            text = feedData.footerText,
            checked = feedData.isSeeLater,
            onCheckedChange = {
                onSeeLaterClicked(feedData, it)
            },
            modifier = Modifier.padding(top = Dimens.spacingLarge),
            onClick = {
                onButtonClick(feedData)
            }
        )
    }
}
