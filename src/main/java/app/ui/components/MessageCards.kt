/*
 * Provides card building blocks: a rounded container column, an icon-and-text row whose title is a
 * formatted string resource, and a selectable message card. MessageCard keeps its own selection
 * flag and styles its border and text from that flag. It reports each tap through cardSelected,
 * and it checks the affinity's enabled count to decide whether the flag may turn on.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import app.credit.products.formattedStringResource
import androidx.compose.ui.res.stringResource
import app.credit.products.tappable
import app.lenders.Message as Message2
import com.cysarex.data.entity.UserPreferencesAffinity

@Composable
fun CardContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Background, rounded shape and 16dp padding come before the caller's modifier, which is
    // appended with then. The caller's modifiers therefore act inside the padded, rounded
    // background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.cardBackground,
                shape = RoundedCornerShape(15.dp)
            )
            .padding(16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

/**
 * title and icon are resource ids. The params are spread as format arguments into
 * formattedStringResource, and an empty list passes no arguments.
 */
@Composable
fun TitledIconRow(
    title: Int, icon: Int,
    modifier: Modifier = Modifier,
    params: List<String> = emptyList<String>(),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.textPrimary
        )

        Text(
            formattedStringResource(title, *params.toTypedArray()),
            modifier = Modifier.padding(start = 18.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typo.iconRowText
        )
    }
}

@Composable
fun MessageCard(
    message: Message2,
    userPreferencesAffinity: UserPreferencesAffinity,
    cardSelected: (Message2, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selection lives only in this composable through remember and starts as false. It is not read
    // from message or affinity, so it resets whenever the card leaves composition.
    var isSelected by remember { mutableStateOf(false) }
    val txtColor =
        if (isSelected) AppTheme.colors.accent
        else AppTheme.colors.textPrimary
    val txtStyle =
        if (isSelected) AppTheme.typo.selectedCardText
        else AppTheme.typo.cardText
    // In the row below, bgColor is used only as the border color, so a selected card gets an
    // accent outline rather than an accent fill.
    val bgColor =
        if (isSelected) AppTheme.colors.accent
        else AppTheme.colors.cardBackground

    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(Dimens.cardBorderWidth, bgColor, RoundedCornerShape(15.dp))
            .tappable({
                // From four enabled entries on, an unselected card is reported as selected without toggling it
                if (userPreferencesAffinity.countEnabled() >= 4 &&
                    (!isSelected || userPreferencesAffinity.countEnabled() < 4)
                ) {
                    // The local flag stays false here, so the card keeps its unselected styling
                    // while the callback still receives true.
                    cardSelected(message, true)
                } else {
                    // This branch runs when fewer than four entries are enabled, or when the card
                    // is already selected. For example, with five enabled entries and this card
                    // selected, a tap clears the flag and reports false.
                    isSelected = !isSelected
                    cardSelected(message, isSelected)
                }
            })
            .padding(Dimens.cardContentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A tint of Color.Unspecified leaves the drawable's own colors untouched.
        Icon(
            painter = painterResource(id = message.icon),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(32.dp)
        )

        Text(
            modifier = Modifier.padding(start = 18.dp),
            text = stringResource(message.message),
            color = txtColor,
            style = txtStyle
        )
    }
}
