/*
 * A Compose row shows an email icon beside caller-supplied text, on a rounded background in the
 * money color. The icon is tinted white, and the text uses the theme's trade color and error
 * style.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import resources.Icons

@Composable
fun TextLabel(text: String, modifier: Modifier = Modifier) {
    // Clipping first rounds the fill's corners. The padding that follows adds spacing16d on all
    // four sides inside the colored area.
    Row(
        modifier = modifier.clip(RoundedCornerShape(Dimens.cornerRadius)).background(AppTheme.colors.money)
            .padding(Dimens.spacing16d),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription leaves the text as the only thing accessibility reads.
        Icon(
            painter = painterResource(Icons.email),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = Color.White
        )
        // The text is shown as given, with no resource lookup or formatting.
        Text(
            text = text,
            color = AppTheme.colors.trade,
            style = AppTheme.typo.error
        )
    }
}
