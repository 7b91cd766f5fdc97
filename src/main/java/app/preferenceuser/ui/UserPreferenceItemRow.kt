/*
 * Draws one selectable preference card as a bordered, clickable row that shows the card's icon and
 * message. A local checked flag, seeded from the card's isChecked, drives the border colour, the
 * text colour and the text weight. Tapping the row flips that flag and passes the card and the new
 * value to userPreferenceSelected. A separate tick badge is drawn over the row only when
 * preferences.isEnabled accepts the card's title and the card itself is checked.
 */
package app.preferenceuser.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.annotatedStringResource
import app.credit.products.clickableItem
import com.cysarex.R
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.ui.preferenceuser.PreferenceCard

@Composable
fun UserPreferenceItemRow(
    userPreferenceItem: PreferenceCard,
    userPreferenceSelected: (PreferenceCard, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    preferences: UserPreferencesAffinity = UserPreferencesAffinity()
) {
    // This is keyed to the item and its isChecked, so a new item or a changed isChecked resets
    // the local toggle.
    var checked by remember(userPreferenceItem, userPreferenceItem.isChecked) {
        mutableStateOf(userPreferenceItem.isChecked)
    }

    // All three values switch together on checked, so the border and the text always show the same
    // selection state.
    val onSelectedColor = if (checked) AppTheme.colors.primary else AppTheme.colors.textSecondary
    val style = if (checked) AppTheme.typo.bodyBold else AppTheme.typo.body
    val backgroundColor = if (checked) AppTheme.colors.primary else AppTheme.colors.outline


    Box(contentAlignment = Alignment.Center) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .border(
                    width = Dimens.spacing24b,
                    color = backgroundColor,
                    shape = RoundedCornerShape(15.dp)
                )
                .clickableItem {
                    // The local flag is flipped first so the callback receives the new value; for
                    // example, a card shown as checked reports false after one tap.
                    checked = !checked
                    userPreferenceSelected.invoke(userPreferenceItem, checked)
                }
                .padding(Dimens.spacing32b),
            verticalAlignment = Alignment.CenterVertically,
        ) {


            // Color.Unspecified keeps the drawable's own colours instead of tinting it.
            Icon(
                painterResource(userPreferenceItem.iconRes),
                null,
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified
            )

            Text(
                annotatedStringResource(userPreferenceItem.messageRes),
                modifier = Modifier.padding(start = 18.dp),
                style = style,
                color = onSelectedColor
            )
        }

        // This reads the card's isChecked, not the local checked flag. The badge therefore does
        // not change on tap until the caller supplies a card with a new isChecked, which also
        // resets checked through the remember keys.
        if (preferences.isEnabled(userPreferenceItem.title) && userPreferenceItem.isChecked) {
            // The icon has no alignment of its own, so the Box centres it. The offset moves it 5dp
            // up and left, and the surface background sits behind the tick.
            Icon(
                painterResource(R.drawable.ic_tick_circle),
                null,
                modifier = Modifier
                    .size(20.dp)
                    .offset(x = (-5).dp, y = (-5).dp)
                    .background(AppTheme.colors.surface),
                tint = AppTheme.colors.primary
            )
        }
    }
}
