/*
 * Renders a TitledIconRow from fixed title and icon resources, passing no format arguments.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import resources.Icons
import app.resources.ids.StringIds

object PrimaryPreviewContent {
    @Composable
    fun render() {
        TitledIconRow(StringIds.iconRowTitle, icon = Icons.iconRowIcon);
    }
}
