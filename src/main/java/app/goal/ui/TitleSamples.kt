/*
 * Supplies a title slot as a composable lambda that draws an untinted resource icon with 16 dp
 * trailing padding. TitleText.Content has no LazyItemScope receiver, so titleItem calls it
 * directly.
 */
package app.goal.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object TitleSamples {
    object TitleText {
        @Composable
        fun Content() {
            // A null contentDescription marks the icon as decorative for accessibility.
            Icon(
                painter = painterResource(id = AppResources.sampleIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = Color.Unspecified,
            )
        }
    }

    val titleItem: @Composable () -> Unit = {
        TitleText.Content()
    }
}
