/*
 * Shows caller content as a card that can be swiped off to either side or closed with a small
 * round icon at its top-start corner. SwipeDismiss holds the swipe state and a remembered flag.
 * The flag makes a swipe report onDismiss at most once. DismissButtonImpl draws the card and the
 * icon; tapping the icon calls onDismiss directly, without touching that flag.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ids.DrawableRes
import app.res.styles.TextRes
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeDismiss(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The flag is never reset, so this composable instance reports a swipe dismissal only once in
    // its lifetime.
    val dismissed = remember { mutableStateOf(false) }
    // Because confirmValueChange always returns true, the box is free to animate fully off screen
    // after onDismiss runs.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { dismissValue ->
            // Any swipe away from the settled position dismisses; the change is always accepted
            if (dismissValue != SwipeToDismissBoxValue.Settled && !dismissed.value) {
                // A swipe toward either edge (StartToEnd or EndToStart) counts as a dismiss;
                // onDismiss fires only once even if the value changes more than once.
                dismissed.value = true
                onDismiss()
            }
            true
        }
    )
    // The empty background means nothing shows behind the card while it is being dragged.
    SwipeToDismissBox(
        state = state,
        backgroundContent = { },
        modifier = modifier,
        content = {
            DismissButtonImpl(onDismiss, content, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
    )
}

/**
 * The padding passed in from SwipeDismiss is applied to this Box, inside the swipeable content, so
 * it moves together with the card.
 */
@Composable
private fun DismissButtonImpl(
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // Content is drawn first, so the icon is drawn over it where they overlap.
        content()

        // The dismiss icon, shifted out over the top-start corner of the content
        Icon(
            painter = painterResource(id = DrawableRes.ic_dismiss),
            contentDescription = stringResource(id = TextRes.dismiss),
            modifier = Modifier
                .offset(-Dimens.spacing4a, -Dimens.spacing4a)
                .background(AppTheme.colors.iconBackground, CircleShape)
                .size(18.dp)
                .appClickable(onDismiss)
                .padding(Dimens.spacing4a),
            tint = Color.Unspecified
        )
    }
}
