/*
 * Renders a tappable card for one investment recommendation inside a column. The investorProfile
 * is mapped to a RiskProfile, which picks the background colour, the name string and the icon.
 * Both the card and its action button call the same callback with this recommendation. renderCard
 * is a member extension on ColumnScope, so a caller needs a ProfileCardItem receiver and must be
 * inside a Column.
 */
package app.goal.ui

import androidx.compose.foundation.background
import app.resources.ids.StringIds
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysarex.data.goal.models.InvestmentRecommendation
import app.ui2.ActionButton
import app.optimize.model.RiskProfile
import app.credit.products.AppTheme
import app.credit.products.Dimens

/**
 * The recommendation and callback are fixed at construction, so showing a different recommendation
 * takes a new item.
 */
internal class ProfileCardItem(
    private val recommendation: InvestmentRecommendation,
    private val onClick: (InvestmentRecommendation) -> Unit
) {

    // Card content: background colour depends on the recommended investor profile
    @Composable
    fun ColumnScope.renderCard() {
        // The when below names four profiles, and any other result of fromType falls to the
        // default colour, while the name and icon further down still read that result directly.
        val profile = RiskProfile.fromType(recommendation.investorProfile)
        val color = when (profile) {
            RiskProfile.VERY_CAUTIOUS -> AppTheme.colors.veryCautiousProfile()
            RiskProfile.CAUTIOUS -> AppTheme.colors.cautiousProfile()
            RiskProfile.MODERATE -> AppTheme.colors.moderateProfile()
            RiskProfile.DYNAMIC -> AppTheme.colors.dynamicProfile()
            else -> AppTheme.colors.defaultProfile()
        }

        // The whole column, including the header, button and spacer, is clickable, so a tap
        // anywhere calls onClick with this recommendation, which is the same call the button
        // makes.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = color)
                .clickable { onClick(recommendation) }
        ) {
            // SpaceBetween pushes the label column to the start and the 72.dp icon to the end, and
            // both are centred vertically within the padded row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.spacingM),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed label from StringIds.goalProfileTitle sits above the profile's own name,
                // and both use the content-on-profile colour.
                Column {
                    Text(
                        text = stringResource(StringIds.goalProfileTitle),
                        color = AppTheme.colors.contentOnProfile(),
                        style = AppTheme.typography.profileLabel()
                    )
                    // Unlike the colour, this reads profile.value with no fallback, so every
                    // profile value must provide a name string and an icon.
                    Text(
                        text = stringResource(profile.value),
                        color = AppTheme.colors.contentOnProfile(),
                        style = AppTheme.typography.profileTitle()
                    )
                }
                // With a null contentDescription, accessibility services treat the icon as
                // decorative, and the white tint replaces the drawable's own colours.
                Icon(
                    painter = painterResource(profile.icon),
                    contentDescription = null,
                    modifier = Modifier.size(72.dp),
                    tint = Color.White
                )
            }
            // The positional dimension and colour arguments depend on ActionButton's parameter
            // order, so reordering that signature silently changes the layout.
            ActionButton(
                stringResource(StringIds.goalProfileDetails),
                { onClick(recommendation) },
                19.dp,
                46.dp,
                16.sp,
                16.dp,
                16.dp,
                60.dp,
                8.dp,
                0.dp,
                AppTheme.colors.contentOnProfile(),
                AppTheme.colors.profileButtonBackground(),
                AppTheme.typography.buttonLabel(),
                leadingIconRes = DrawableIds.detailsIcon
            )
            // This gives the card a bottom gap of Dimens.spacingM, the same amount the header row
            // uses as padding.
            Spacer(modifier = Modifier.height(Dimens.spacingM))
        }
    }
}
