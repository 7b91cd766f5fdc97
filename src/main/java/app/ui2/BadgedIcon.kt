/*
 * Renders a full-width column stacking a decorative image, a centered text and an optional button,
 * each looked up from an Int resource id. Callers who pass nothing get the default image and text
 * and no button.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.credit.products.Dimens
import app.resources.ids.DrawableRes
import app.res.styles.TextRes

@Composable
fun BadgedIcon(
    modifier: Modifier = Modifier,
    text: Int = TextRes.badged_icon_text,
    image: Int = DrawableRes.badged_icon_image,
    badge: Int? = null,
    onButtonClicked: (() -> Unit)? = null
) {
    // Arrangement.spacedBy with CenterVertically puts equal gaps between children and centers the
    // whole group when the column gets more height than it needs.
    Column(
        modifier = modifier.fillMaxWidth().padding(Dimens.spacing16),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing16, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the image, so the text below
        // carries the meaning.
        Image(painter = painterResource(image), contentDescription = null)

        Text(text = stringResource(text), textAlign = TextAlign.Center)

        // The button is only shown when both a label and a click handler are given
        if (badge != null && onButtonClicked != null) {
            Button(
                onClick = onButtonClicked,
            ) {
                // The badge id is used as the button's label text.
                Text(text = stringResource(badge))
            }
        }
    }
}
