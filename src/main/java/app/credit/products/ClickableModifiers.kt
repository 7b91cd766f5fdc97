package app.credit.products

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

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

/**
 * The app's click, with the theme ripple unless [showIndication] is false.
 */
fun Modifier.bkClickable(onClick: () -> Unit, showIndication: Boolean = true): Modifier =
    clickable(onClick = onClick, showIndication = showIndication)

/**
 * A tap on a card or a text, with the theme ripple.
 */
fun Modifier.tappable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/**
 * The click of a surface, with the theme ripple.
 */
fun Modifier.clickableDefaults(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/**
 * A click without ripple; unless told otherwise it also hides the keyboard and clears the focus
 * before [onClick] runs, so a tap on the background closes an open text field.
 */
fun Modifier.noRippleClickable(
    onClick: () -> Unit,
    hideKeyboard: Boolean = true,
    clearFocus: Boolean = true,
): Modifier = composed {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    clickable(
        onClick = {
            if (hideKeyboard) keyboard?.hide()
            if (clearFocus) focusManager.clearFocus()
            onClick()
        },
        showIndication = false,
    )
}
