package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

/**
 * A result message at the bottom of a screen: an icon tinted with [colorIcon], a [title] and a
 * [text]. With an [action], tapping the message runs it.
 */
@Composable
fun StatusToast(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    colorIcon: Color = AppTheme.colors.primary,
    image: Painter? = null,
    action: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(AppTheme.colors.background, RoundedCornerShape(8.dp))
            .let { if (action != null) it.clickable { action() } else it }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (image != null) {
            Icon(painter = image, contentDescription = null, tint = colorIcon, modifier = Modifier.size(24.dp))
        }
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = title, color = AppTheme.colors.onBackground, fontWeight = FontWeight.SemiBold)
            Text(text = text, color = AppTheme.colors.onBackground)
        }
    }
}

/**
 * The same message as [StatusToast], under the names the e-mail screen uses: [color] tints the
 * [icon], and [onButtonClick] runs when the message is tapped.
 */
@Composable
fun showAlert(
    title: String,
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.primary,
    icon: Painter? = null,
    onButtonClick: (() -> Unit)? = null,
) {
    StatusToast(title = title, text = text, modifier = modifier, colorIcon = color, image = icon, action = onButtonClick)
}
