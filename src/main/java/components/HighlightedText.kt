/*
 * Colours chosen words inside a text by adding colour spans over the plain string, then draws it
 * with the given style.
 */
package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * [text] with every occurrence of each of [highlights] drawn in [highlightColor]; the rest keeps
 * the colour of [style].
 */
@Composable
fun HighlightedText(
    text: String,
    highlights: List<String>,
    highlightColor: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    val annotated = buildAnnotatedString {
        append(text)
        // Empty entries are skipped, because indexOf of an empty string would match at the same
        // position forever.
        highlights.filter { it.isNotEmpty() }.forEach { highlight ->
            var start = text.indexOf(highlight)
            while (start >= 0) {
                addStyle(SpanStyle(color = highlightColor), start, start + highlight.length)
                // The search resumes after the match, so overlapping hits of one word are not
                // coloured: "aa" in "aaa" marks only 0 to 2.
                start = text.indexOf(highlight, start + highlight.length)
            }
        }
    }
    Text(text = annotated, style = style, modifier = modifier)
}
