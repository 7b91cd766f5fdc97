package app.ui2

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme

/**
 * Two-state switch of the top bar; it shows [currentValue] and reports a tap through
 * [onValueChanged], so the caller decides the new state.
 */
@Composable
fun ToggleIcon(currentValue: Boolean, onValueChanged: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Switch(
        checked = currentValue,
        onCheckedChange = onValueChanged,
        modifier = modifier,
        colors = SwitchDefaults.colors(checkedTrackColor = AppTheme.colors.primary),
    )
}
