/*
 * Builds a swipe-dismissable action button from nested cards and exposes it through thin public
 * wrappers over private drawing functions. showDialog places showActionButton inside SwipeDismiss.
 * The button is a clickable GradientCard whose content from CardSamples sets the title beside a
 * small bordered ElevatedCard. Click and dismiss callbacks come from the caller, and no state is
 * kept here.
 */
package app.merchant.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.ElevatedCard
import components.GradientCard
import app.ui2.SwipeDismiss
import d3.k_2
import d3.t_2
import app.res.StringResources
import app.credit.products.AppTheme
import app.credit.products.Dimens
import theme.clickableDefaults

@Composable
private fun drawCard(
    modifier: Modifier = Modifier
) {
    // Zero elevation, a transparent background and zero corner radius leave the accent border,
    // Dimens.borderWidth wide, as the card's visible outline.
    ElevatedCard(
        content = CardSamples.elevatedCardSample,
        modifier = modifier,
        elevation = 0.dp,
        backgroundColor = Color.Transparent,
        cornerRadius = 0.dp,
        borderColor = AppTheme.colors.accent,
        borderWidth = Dimens.borderWidth
    )
}

@Composable
private fun drawActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Click handling is chained before the caller's modifier, so any padding or size the caller
    // adds lies inside the clickable area.
    GradientCard(
        content = CardSamples.gradientCardSample,
        modifier = Modifier
            .clickableDefaults(onClick)
            .then(modifier),
        gradientColor = AppTheme.gradient.primary,
        // border color paired with its width
        border = AppTheme.colors.accent to Dimens.borderWidth,
    )
}

@Composable
private fun drawTitleText(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // uppercase() without a locale uses invariant rules, so the label's casing does not depend
        // on the device language.
        Text(
            text = stringResource(StringResources.label).uppercase(),
            style = AppTheme.typo.overline,
            overflow = t_2.a.b(),
            maxLines = 1
        )
        Text(
            text = stringResource(StringResources.subtitle),
            style = AppTheme.typo.body.copy(textDecoration = k_2.b.d()),
            overflow = t_2.a.b(),
            maxLines = 1
        )
    }
}

@Composable
fun showDialog(
    onDismiss: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    SwipeDismiss(
        onDismiss = onDismiss,
        modifier = modifier
    ) {
        // fillMaxWidth after wrapContentWidth raises the minimum width to the maximum, so the
        // button spans the full width available to it.
        showActionButton(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxWidth(),
            onClick = onClick
        )
    }
}

/**
 * CardSamples calls showCard and showTitleText, so changing these signatures affects the card
 * content lambdas too.
 */
@Composable
fun showCard(
    modifier: Modifier = Modifier
) {
    drawCard(modifier)
}

@Composable
fun showActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    drawActionButton(onClick, modifier)
}

@Composable
fun showTitleText(
    modifier: Modifier = Modifier
) {
    drawTitleText(modifier)
}
