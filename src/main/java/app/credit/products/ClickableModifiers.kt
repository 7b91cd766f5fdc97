package app.credit.products

import androidx.compose.ui.Modifier

/**
 * The app's click on a row, card or icon: [clickable] with the theme ripple.
 */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/**
 * As above; any of the flags set to false shows no ripple (the screens name it in three ways).
 */
fun Modifier.appClickable(
    onClick: () -> Unit,
    showIndication: Boolean = true,
    showRipple: Boolean = true,
    withRipple: Boolean = true,
): Modifier = clickable(onClick = onClick, showIndication = showIndication && showRipple && withRipple)

/**
 * Click on a list item, with the theme ripple.
 */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/**
 * Click on a list item; [ripple] false shows none.
 */
fun Modifier.clickableItem(onClick: () -> Unit, ripple: Boolean): Modifier =
    clickable(onClick = onClick, showIndication = ripple)
