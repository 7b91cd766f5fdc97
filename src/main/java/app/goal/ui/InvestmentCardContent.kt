/*
 * Builds the body of an investment offer card in Jetpack Compose and opens the offer's funnel URL
 * in a webview activity when its action button is tapped. An instance holds one PartnerOffer and
 * one Context. composeCardContent reads the offer's title, message and action string resources to
 * fill the card. The button's click handler passes that same offer and context to the companion's
 * openInvestmentPage, which forwards to startWebViewActivity to build the intent and start it.
 */
package app.goal.ui

import android.content.Context
import app.calnetor.di.IconIds
import app.resources.ids.StringIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.optimize.model.PartnerOffer
import app.ui2.ActionButton
import com.cysarex.webview.webview.BkWebViewActivity

/**
 * Both constructor values are fixed for the instance, so every recomposition shows the same offer
 * and every tap launches with the same context.
 */
class InvestmentCardContent(
    private val investmentData: PartnerOffer,
    private val context: Context
) {
    /**
     * These functions take the context and offer as arguments instead of reading the instance
     * fields, so they can be called without a card instance.
     */
    companion object {
        /**
         * Open the investment page in the webview
         *
         * @param context: Context
         * @param investmentData Investment Data
         */
        fun openInvestmentPage (context: Context, investmentData: PartnerOffer) {
            // Forwards the arguments unchanged, so every public route to the webview goes through
            // the one place where the intent is built.
            startWebViewActivity(context, investmentData)
        }

        /**
         * Open BK Webview Activity
         *
         * @param context: Context
         * @param investmentData Investment Data
         */
        private fun startWebViewActivity(context: Context, investmentData: PartnerOffer) {
            // The title is left empty; only the offer's funnel URL decides what page the webview
            // loads.
            val intent = BkWebViewActivity.newIntent(
                context,
                investmentData.funnelUrl,
                ""
            )
            // If no activity matches the intent, Android's startActivity throws
            // ActivityNotFoundException.
            context.startActivity(intent)
        }
    }

    /**
     * Composable card content
     * @param cardScope: ColumnScope of the card
     */
    @Composable
    fun composeCardContent(cardScope: ColumnScope) {
        // Stacks the header row above the padded body, and fillMaxWidth lets the row span the
        // card.
        Column(modifier = Modifier.fillMaxWidth()) {
            // The row has no bottom padding because the body column's all-side padding supplies
            // the gap below it, so header and title sit spacing16a apart instead of twice that.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.spacing16a,
                        top = Dimens.spacing16a,
                        end = Dimens.spacing16a
                    ),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing8a),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read the header text beside it instead.
                Icon(
                    painter = painterResource(IconIds.sectionIcon),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.LightGray
                )
                // uppercase() converts the already-resolved text with Kotlin's locale-invariant
                // rules, so the resource can be stored in normal case.
                Text(
                    text = stringResource(StringIds.investmentHeader)
                        .uppercase(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.label,
                )
            }
            Column(
                modifier = Modifier.padding(all = Dimens.spacing16a)
            ) {
                Text(
                    text = stringResource(investmentData.title),
                    modifier = Modifier.padding(bottom = Dimens.spacing8a),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.title
                )
                // This subtitle comes from StringIds, so it is the same for every offer, unlike
                // the offer-specific texts around it.
                Text(
                    text = stringResource(StringIds.investmentSubtitle),
                    modifier = Modifier.padding(bottom = Dimens.spacing8a),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typo.body
                )
                // Long messages wrap at 296 dp. width() is still bounded by the parent, so if the
                // card leaves less room (for example 300 dp minus 32 dp of padding, which is 268
                // dp), the text shrinks to fit.
                Text(
                    text = stringResource(investmentData.toDomessage),
                    modifier = Modifier.width(296.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typo.description
                )
                // Keeps spacing16a between the message and the action button.
                Spacer(modifier = Modifier.height(Dimens.spacing16a))

                // The 60 dp corner radius gives the button its pill shape.
                ActionButton(
                    text = stringResource(investmentData.action),
                    onClick = { openInvestmentPage(context, investmentData) },
                    iconSize = 19.dp,
                    height = 46.dp,
                    fontSize = 16.sp,
                    startPadding = 0.dp,
                    endPadding = 0.dp,
                    cornerRadius = 60.dp,
                    elevation = 8.dp,
                    borderWidth = 0.dp,
                    backgroundColor = AppTheme.colors.buttonBackground,
                    contentColor = AppTheme.colors.buttonText,
                    textStyle = AppTheme.typo.button,
                    leadingIconRes = IconIds.buttonIcon
                )
            }
        }
    }
}
