package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.resources.ids.DrawableRes

/* @param iconTint color of the button direction icon
 * @param borderColor color of the circle drawn around the icon
 * */
@Composable
fun directionalIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    direction: NavDirection = NavDirection.BACKWARD,
    iconTint: Color = AppTheme.colors.onBackground,
    borderColor: Color = AppTheme.colors.outline,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    ) {
        Box(Modifier) {
            // The canvas fills the IconButton's box and the circle's radius defaults to half its
            // smaller side, so the ring scales with the button size.
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The stroke is centered on the circle's edge, so half of its width is drawn
                // outside the canvas bounds.
                drawCircle(color = borderColor, style = Stroke(width = Dimens.strokeWidth.toPx()))
            }
            // The enum constant name is used as the icon's content description, so renaming a
            // NavDirection value changes what accessibility services announce.
            val name = direction.name
            // The arrow drawable is drawn pointing backward, so FORWARD flips it by 180 degrees;
            // adding a NavDirection value makes this `when` fail to compile until a rotation is
            // given for it.
            val rotation = when (direction) {
                NavDirection.BACKWARD -> 0f
                NavDirection.FORWARD -> 180f
            }

            Icon(
                painterResource(DrawableRes.arrow), name, modifier = Modifier
                    .align(Alignment.Center)
                    .rotate(rotation), tint = iconTint
            )
        }
    }
}
/**
 * The label fills the width and is centered inside the gradient box, and it uses the theme's
 * primary gradient for its background.
 */
@Composable
fun labelButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    gradientBackgroundButton(onClick, AppTheme.gradients.primary, modifier, enabled) {
        Text(
            text,
            Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing8a),
            AppTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typo.title,
        )
    }
}

/**
 * A styled text button that allows changing the border
 * related attributes.
 *
 * @param text The text to be displayed on the button.
 * @param borderColor The color of the button border. Default is AppTheme.colors.outlineVariant.
 * @param contentColor The color of the text on the button. Default is AppTheme.colors.onBackground.
 * @param borderWidth The width of the button border. Default is 1.dp.
 * @param containerColor The background color of the button. Default is AppTheme.colors.onPrimary.
 * @param textStyle The text style to be used for the text. Default is AppTheme.typo.body.
 * @param iconTint The tint of the leading and trailing icons. Default is AppTheme.colors.onBackground.
 * @param iconSize The size of the leading and trailing icons. Default is Dimens.iconSize.
 */
@Composable
fun iconTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    borderColor: Color = AppTheme.colors.outlineVariant,
    contentColor: Color = AppTheme.colors.onBackground,
    borderWidth: Dp = 1.dp,
    containerColor: Color = AppTheme.colors.onPrimary,
    textStyle: TextStyle = AppTheme.typo.body,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    iconTint: Color = AppTheme.colors.onBackground,
    iconSize: Dp = Dimens.iconSize,
) {
    // `enabled` is fixed to true, so this button never shows a disabled state; only the container
    // color is overridden and the other button colors come from the Material defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = containerColor,
            ),
        border = BorderStroke(borderWidth, borderColor),
    ) {
        // The leading icon gets end padding and the trailing icon gets start padding, so each icon
        // is spaced from the text only on its inner side, and a null icon leaves no gap.
        if (leadingIcon != null) {
            Icon(
                leadingIcon,
                null,
                Modifier
                    .padding(
                        end = Dimens.spacing8a,
                    )
                    .size(iconSize),
                tint = iconTint,
            )
        }
        Text(
            text,
            color = contentColor,
            style = textStyle,
        )
        if (trailingIcon != null) {
            Icon(
                trailingIcon,
                null,
                Modifier
                    .padding(
                        start = Dimens.spacing8a,
                    )
                    .size(iconSize),
                tint = iconTint,
            )
        }
    }
}

@Deprecated("Use BkButtonText")
@Composable
fun contentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = AppTheme.colors.primary,
    showBorder: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Disabled colors are set explicitly here, so the theme's disabled container and content
    // colors override the Material defaults when `enabled` is false.
    Button(
        { onClick() },
        enabled = enabled,
        modifier = modifier,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = AppTheme.colors.onPrimary,
                disabledContainerColor = AppTheme.colors.disabledContainer,
                disabledContentColor = AppTheme.colors.disabledContent,
            ),
        border = if (showBorder) BorderStroke(2.dp, AppTheme.colors.outline) else null,
    ) { content() }
}

/**
 * A gradient button with the same properties as the
 * iconTextButton.
 *
 * @param text The text to be displayed on the button.
 * @param containerBrush The gradient brush for the button's background.
 * @param contentColor The color of the text on the button. Default is AppTheme.colors.onPrimary.
 * @param leadingContent The leading content before the text. Default is SwitchSamples.emptyPreview.
 * @param trailingContent The trailing content after the text. Default is SwitchSamples.emptyPreviewTwo.
 * @param textStyle The text style to be used for the text. Default is AppTheme.typo.label.
 */
@Composable
fun gradientButton(
    text: String,
    containerBrush: Brush,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = AppTheme.colors.onPrimary,
    leadingContent: @Composable () -> Unit = SwitchSamples.emptyPreview,
    trailingContent: @Composable () -> Unit = SwitchSamples.emptyPreviewTwo,
    textStyle: TextStyle = AppTheme.typo.label,
) {
    gradientBackgroundButton(
        onClick,
        containerBrush,
        modifier,
        enabled,
    ) {
        // Row content is centered horizontally; the vertical padding is added on top of the
        // ButtonDefaults.ContentPadding already applied by gradientBackgroundButton.
        Row(
            Modifier
                .padding(vertical = Dimens.spacing4a),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading and trailing slots render with no spacing around the text, so any gap
            // must come from the slot content itself.
            leadingContent()
            Text(
                text,
                color = contentColor,
                style = textStyle,
            )
            trailingContent()
        }
    }
}

/**
 * A gradient background button composable function.
 *
 * @param gradient The gradient brush for the button's background.
 * @param content The content to be displayed within the button.
 */
@Composable
fun gradientBackgroundButton(
    onClick: () -> Unit,
    gradient: Brush,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The Button itself is transparent with no content padding; the visible fill and padding come
    // from the inner Box, so the gradient reaches the rounded edges instead of sitting inside the
    // default padding.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
    ) {
        // The caller's modifier is applied only on the Button, so size or padding modifiers passed
        // in affect the outer button and are not repeated on the inner gradient box.
        Box(
            modifier = Modifier
                .background(gradient, RoundedCornerShape(100.dp))
                .padding(ButtonDefaults.ContentPadding),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

/**
 * A styled text button composable function.
 *
 * @param text The text to be displayed on the button.
 * @param onClick The callback function to be invoked when the button is clicked.
 * @param textStyle The text style to be used for the text. Default is AppTheme.typo.label.
 */
@Composable
fun styledTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppTheme.typo.label,
) {
    // This goes through the deprecated contentButton, so it gets its primary container color, its
    // disabled colors and its lack of a border.
    contentButton(onClick, modifier) {
        Text(
            text,
            color = AppTheme.colors.onPrimary,
            style = textStyle,
        )
    }
}

/**
 * A button with slotted content including leading, trailing, and text.
 *
 * @param text The text to be displayed on the button.
 * @param onClick The callback function to be invoked when the button is clicked.
 * @param modifier The layout modifier for the button.
 * @param enabled Indicates whether the button is enabled or disabled. Default is true.
 * @param containerColor The background color of the button. Default is AppTheme.colors.primary.
 * @param contentColor The color of the text on the button. Default is AppTheme.colors.onPrimary.
 * @param leadingContent The leading content before the text. Default is SwitchSamples.iconPreview.
 * @param trailingContent The trailing content after the text. Default is SwitchSamples.emptyPreviewFour.
 * @param textStyle The text style to be used for the text. Default is AppTheme.typo.label.
 */
@Composable
fun slottedTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = AppTheme.colors.primary,
    contentColor: Color = AppTheme.colors.onPrimary,
    leadingContent: @Composable () -> Unit = SwitchSamples.iconPreview,
    trailingContent: @Composable () -> Unit = SwitchSamples.emptyPreviewFour,
    textStyle: TextStyle = AppTheme.typo.label,
) {
    // Arguments are passed by position, so their order must keep matching contentButton's
    // parameters: onClick, modifier, enabled, containerColor.
    contentButton(
        onClick,
        modifier,
        enabled,
        containerColor,
    ) {
        // The row has the same layout as gradientButton's, but the background is a solid container
        // color instead of a brush.
        Row(
            Modifier.padding(vertical = Dimens.spacing4a),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leadingContent()
            Text(
                text,
                color = contentColor,
                style = textStyle,
            )
            trailingContent()
        }
    }
}
