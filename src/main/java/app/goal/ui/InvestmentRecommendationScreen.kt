/*
 * A screen under a back bar that lists one investment recommendation as a column of texts: the
 * investor profile, the total savings formatted in euros, the investment term, the taxation and
 * the implication. The view model is used only to format the amount.
 */
package app.goal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.ui2.ScreenWithBackBar
import com.cysarex.R
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.teltaren.goal.ProfileDetailsViewModel

/**
 * Details of the investor profile picked on the optimize tab. With no recommendation only the
 * back bar is shown.
 */
@Composable
fun InvestmentRecommendationScreen(
    viewModel: ProfileDetailsViewModel,
    modifier: Modifier = Modifier,
    recommendation: InvestmentRecommendation?,
    onBack: () -> Unit,
) {
    // ScreenWithBackBar supplies both the insets and the background colour, and this code paints
    // that colour onto the column.
    ScreenWithBackBar(
        title = stringResource(R.string.goal_recommendation_title),
        onBackPressed = onBack,
        content = { paddings, backGround ->
            LazyColumn(
                modifier = modifier
                    .background(backGround)
                    .fillMaxSize()
                    .padding(start = spacing16a, top = paddings.calculateTopPadding(), end = spacing16a),
            ) {
                // With a null recommendation the column has no items, so only the bar and the
                // background show.
                if (recommendation != null) {
                    item { Text(recommendation.investorProfile, style = AppTheme.typo.title) }
                    // The amount is formatted through the view model rather than printed raw.
                    item { Text(viewModel.formatEuros(recommendation.totalSavings), style = AppTheme.typo.amount) }
                    item { Text(recommendation.investmentTerm, style = AppTheme.typo.body) }
                    item { Text(recommendation.taxation, style = AppTheme.typo.body) }
                    item { Text(recommendation.implication, style = AppTheme.typo.body) }
                }
            }
        }
    )
}
