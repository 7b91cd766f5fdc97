/*
 * Wraps a SwitchPreference in a Column, showing the given title resource and passing each checked
 * change straight to onCheck.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.SwitchPreference

@Composable
fun CheckboxField(
    titleRes: Int,
    onCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
    ) {
        SwitchPreference(
            titleRes = titleRes,
            onCheckedChange = { onCheck(it) }
        )
    }

}
