/*
 * Shows a row holding a themed Switch followed by the text of a string resource. The checked state
 * lives inside this composable and is seeded from initialChecked. Each toggle updates that state
 * first and then reports the new value to onCheckedChange.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.credit.products.AppTheme
import androidx.compose.ui.res.stringResource

@Composable
fun SwitchPreference(
    titleRes: Int,
    modifier: Modifier = Modifier,
    initialChecked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    textStyle: TextStyle = AppTheme.typo.body2
) {
    // Because of remember, only the first initialChecked counts; later changes to that parameter
    // do not reset the switch while it stays in composition.
    var checked by remember { mutableStateOf(initialChecked) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Setting the local state before the callback runs makes the switch flip at once, even
        // with the default no-op callback. While enabled is false, the Switch does not react to
        // taps.
        Switch(
            checked = checked,
            onCheckedChange = {
                checked = it
                onCheckedChange(it)
            },
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppTheme.colors.switchThumb,
                checkedTrackColor = AppTheme.colors.textPrimary,
                uncheckedThumbColor = AppTheme.colors.iconTint
            )
        )
        // The label sits directly after the switch, because the row adds no spacing between its
        // children.
        Text(
            text = stringResource(titleRes),
            color = AppTheme.colors.textPrimary,
            style = textStyle
        )
    }
}
