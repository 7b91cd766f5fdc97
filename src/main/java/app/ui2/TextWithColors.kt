/*
 * Draws one Text built by joining triples of text, color and style in argument order, each part
 * styled separately.
 */
package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun TextWithColors(vararg textWithColors: Triple<String, Color, TextStyle>, modifier: Modifier = Modifier) {
    // toSpanStyle keeps only character-level settings, so paragraph settings such as alignment in
    // each TextStyle are lost.
    val annotatedString = buildAnnotatedString {
        for (textToColor in textWithColors) {
            // Each part keeps its own text style, drawn in its own color
            withStyle(textToColor.third.toSpanStyle().copy(color = textToColor.second)) {
                append(textToColor.first)
            }
        }
    }

    // With no triples, an empty Text is still drawn.
    Text(text = annotatedString, modifier = modifier)

}
