/*
 * Renders a modal bottom sheet that presents one contextual highlight: a looping emoji animation,
 * a title, an optional list of advantages, an optional image, a row leading to other highlights
 * and the amount text. showHighlightsSheet layers three children in a Box: the scrolling content
 * built by highlightContent, a subscribe button pinned to the bottom, and a close row on top.
 * highlightContent reads a ContextualHighlight and passes its parts to the private helpers below.
 * The plan picks the assets: PlanType.PRO gets one drawable and one animation, and any other
 * value, null included, gets the other pair. Every user action is handed back through the callback
 * parameters.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.ui2.PrimaryButton
import app.ui2.showAmount
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory.PlanType

@Composable
private fun closeButton(onCloseClicked: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted spacer takes all the width left over, which pushes the close icon to the
        // row's end.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onCloseClicked) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

@Composable
private fun advantageItem(@DrawableRes iconRes: Int, @StringRes textRes: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing16c, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon size comes from the raw value of a font-size dimension read as dp, so the icon
        // matches that text size; otherHighlightsCta sizes its icons the same way.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.fontSize20b.value.dp),
            tint = AppTheme.colors.iconPrimary,
        )
        Text(
            text = stringResource(textRes),
            style = AppTheme.typo.body,
        )
    }
}

@Composable
private fun advantagesList(advantages: List<HighlightAdvantage>, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing16c, Alignment.CenterVertically),
        modifier = modifier,
    ) {
        // Rows appear in list order, and an empty list draws no rows.
        advantages.forEach {
            advantageItem(iconRes = it.iconRes, textRes = it.titleRes)
        }
    }
}

@Composable
private fun planImage(plan: PlanType?, modifier: Modifier = Modifier) {
    // Any plan other than PRO, null included, falls to the second drawable; Color.Unspecified
    // keeps the drawable's own colours instead of tinting it.
    Icon(
        painter = painterResource(if (plan == PlanType.PRO) R.drawable.img_bankin_pro else R.drawable.img_bankin_plus),
        contentDescription = null,
        tint = Color.Unspecified,
        modifier = modifier,
    )
}

@Composable
private fun emojiAnimation(plan: PlanType?, modifier: Modifier = Modifier) {
    // The composition loads asynchronously, and its value stays null until it is ready.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(if (plan == PlanType.PRO) R.raw.emoji_bankinpro_white else R.raw.emoji_bankinplus_white),
    )
    // Int.MAX_VALUE iterations keep the animation looping for as long as it is shown.
    LottieAnimation(composition = composition.value, modifier = modifier, iterations = Int.MAX_VALUE)
}

@Composable
fun highlightContent(
    plan: PlanType?,
    highlightData: ContextualHighlight,
    price: Int?,
    cguAmount: String,
    cguAmountMonthly: String,
    onCGUsClicked: () -> Unit,
    onHighlightsCTAClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing16b),
    ) {
        emojiAnimation(plan, modifier = Modifier.size(Dimens.emojiSize))
        Text(
            text = stringResource(highlightData.titleRes),
            style = AppTheme.typo.title,
            textAlign = TextAlign.Center,
        )
        // The advantages and the image are both optional: a null field skips that element, and
        // spacing is only added between the children that are present.
        highlightData.advantages?.let {
            advantagesList(it)
        }
        highlightData.imageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.width(240.dp).height(161.dp),
            )
        }
        // The count shown here arrives through the price parameter, which showHighlightsSheet
        // fills with highlightCount.
        otherHighlightsCta(
            plan,
            price,
            onHighlightsCTAClicked,
            Modifier.fillMaxWidth().padding(horizontal = Dimens.ctaSpacing, vertical = Dimens.ctaVerticalPadding),
        )
        showAmount(cguAmount, cguAmountMonthly, onCGUsClicked)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showHighlightsSheet(
    plan: PlanType?,
    currentHighlight: ContextualHighlight,
    highlightCount: Int,
    cguAmount: String,
    cguAmountMonthly: String,
    subscribeText: String,
    onHighlightsCTAClicked: () -> Unit,
    onCGUsClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // skipPartiallyExpanded opens the sheet straight to full height; with no drag handle and a
    // transparent scrim, the screen behind is not dimmed.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppTheme.colors.backgroundPrimary,
        scrimColor = Color.Transparent,
        dragHandle = null,
    ) {
        // Box draws its children in order, so the button and the close row sit above the scrolling
        // content.
        Box {
            // The padding comes after verticalScroll, so it is part of the scrolled content: 82dp
            // at the top and 116dp at the bottom keep the ends of the content clear of the close
            // row and the pinned button.
            highlightContent(
                plan = plan,
                highlightData = currentHighlight,
                price = highlightCount,
                cguAmount = cguAmount,
                cguAmountMonthly = cguAmountMonthly,
                onCGUsClicked = onCGUsClicked,
                onHighlightsCTAClicked = onHighlightsCTAClicked,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(top = 82.dp, bottom = 116.dp)
                    .padding(horizontal = Dimens.spacing16b),
            )
            // BottomCenter alignment keeps the button fixed while the content scrolls beneath it.
            PrimaryButton(
                text = subscribeText,
                onClick = onSubscribeClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = Dimens.spacing16b, vertical = Dimens.buttonVerticalPadding),
            )
            // Drawn last and given an opaque background, this row hides content scrolled under it;
            // it calls the same onDismiss as the sheet's own dismiss request.
            closeButton(
                onCloseClicked = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.backgroundPrimary)
                    .padding(Dimens.spacing16c),
            )
        }
    }
}

@Composable
private fun otherHighlightsCta(plan: PlanType?, count: Int?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.ctaSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clickableItem(onClick).then(modifier),
    ) {
        planImage(plan, modifier = Modifier.size(Dimens.fontSize20b.value.dp))
        Text(
            text = count?.run {
                stringResource(R.string.offerwall_contextual_other_highlights_cta_count, count, count)
            } ?: stringResource(R.string.offerwall_contextual_other_highlights_cta),
            style = AppTheme.typo.body,
        )
        // The weighted spacer pushes the arrow icon to the far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(R.drawable.ic_widget_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(Dimens.fontSize20b.value.dp),
            tint = Color.Unspecified,
        )
    }
}
