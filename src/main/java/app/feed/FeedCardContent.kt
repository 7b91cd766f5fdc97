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

class FeedCardContent(
    private val feedData: FeedData.SuperCardOpportunityFeedData,
    private val onDoneClicked: (FeedData.SuperCardOpportunityFeedData) -> Unit,
    private val onSeeLaterClicked: (feedData: FeedData.SuperCardOpportunityFeedData, isSeenLater: Boolean) -> Unit,
    private val onButtonClick: (feedData: FeedData.SuperCardOpportunityFeedData) -> Unit
) {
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
                Text(
                    modifier = Modifier
                        .padding(top = Dimens.spacing8a)
                        .weight(1f),
                    text = feedData.opportunity.title.replaceLastSpace(),
                    style = AppTheme.typo.titleStyle,
                    color = AppTheme.colors.textPrimary
                )

                // Featured cards show a status label in place of the overflow icon; only the
                // non-featured branch gives a way to trigger onDoneClicked from the header.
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
                    // The icon has no content description, so screen readers get no label for this
                    // tap target.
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

            feedData.opportunity.subtitle?.let {
                Text(
                    modifier = Modifier.padding(top = Dimens.spacing8a, bottom = Dimens.spacing4a),
                    text = it,
                    style = AppTheme.typo.subtitleStyle,
                    color = AppTheme.colors.textSecondary
                )
            }

            // A null list renders no field rows; an empty list renders none as well.
            feedData.opportunity.dataFields?.let {
                it.forEach { field ->
                    Row(
                        modifier = Modifier.padding(top = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null image URL is passed as an empty string, so the row still reserves
                        // the 32dp slot and keeps the text columns aligned across fields.
                        GlideImage(modifier = Modifier.size(32.dp), model = field.imageUrl ?: "", contentDescription = null)
                        Column(
                            modifier = Modifier.padding(start = 6.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Missing value or label renders as empty text rather than collapsing
                            // the row, keeping the spacing of each field the same.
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

            // Falls back to the generic discover text when the opportunity has no call to action
            // or the target has no text.
            val buttonText = feedData.opportunity.cta?.target?.text ?: stringResource(id = R.string.discover)
            // The footer receives the current isSeenLater state and reports the new value back;
            // the card itself keeps no state, so the owner of feedData must supply an updated
            // instance for the toggle to show.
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
