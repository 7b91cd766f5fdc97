/*
 * Turns styled string resources into Compose `AnnotatedString`s. The plain path reads the resource
 * text and maps each Android span to a `SpanStyle`. The formatted path first converts the template
 * and any `Spanned` arguments to HTML, so that `String.format` can insert arguments without losing
 * markup. It then parses the result back into spans and maps them the same way. Resources are read
 * through a helper that also reads the configuration, so callers recompose when the configuration
 * changes.
 */
package app.credit.products

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.text.HtmlCompat

@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    val resources = resources()
    val density = LocalDensity.current
    // The result is cached per id; the resources and density read when an id is first converted
    // are reused afterwards.
    return remember(id) {
        val text = resources.getText(id)
        text.toTextSpans(density)
    }
}

@Composable
fun formattedStringResource(@StringRes id: Int, vararg formatArgs: Any): AnnotatedString {
    val resources = resources()
    val density = LocalDensity.current
    // `formatArgs` is a vararg array, and as a remember key it is compared by reference, not by
    // contents.
    return remember(id, formatArgs) {
        resources.getFormattedText(id, *formatArgs).toTextSpans(density)
    }
}

/**
 * Spanned arguments become HTML fragments, so their styling passes through `format` as markup;
 * other arguments are inserted by the template's format specifiers. For example, the template
 * "Hello <b>%1$s</b>" with "world" becomes "Hello <b>world</b>", which is parsed back with a bold
 * span over "world".
 */
fun Resources.getFormattedText(@StringRes id: Int, vararg args: Any): CharSequence {
    val htmlArgs = args.map {
        when (it) {
            is Spanned -> it.toHtmlString()
            else -> it
        }
    }.toTypedArray()
    // Wrapped in `SpannedString` because `getText` may return a plain string, and `toHtmlString`
    // needs a `Spanned` receiver.
    val html = SpannedString(getText(id)).toHtmlString()
    // Legacy mode separates block-level elements with blank lines.
    return HtmlCompat.fromHtml(html.format(*htmlArgs), HtmlCompat.FROM_HTML_MODE_LEGACY)
}

@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // Read the configuration so that callers recompose when it changes.
    LocalConfiguration.current
    // Text and formatting are read from this context's resources.
    return LocalContext.current.resources
}

/**
 * Non-spanned input becomes unstyled text. Otherwise the plain characters are copied, and each
 * span becomes a style over the same start and end offsets, so offsets line up one to one.
 */
private fun CharSequence.toTextSpans(
    density: Density,
) = if (this is Spanned) {
    buildAnnotatedString {
        append(this@toTextSpans.toString())
        // Asking for `Any` returns every span in the text, whatever its type.
        getSpans(0, length, Any::class.java).forEach {
            val start = getSpanStart(it)
            val end = getSpanEnd(it)
            when (it) {
                is StyleSpan -> when (it.style) {
                    Typeface.BOLD -> {
                        addStyle(
                            start = start,
                            end = end,
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontStyle = null,
                            ),
                        )
                    }
                    Typeface.ITALIC -> {
                        addStyle(
                            start = start,
                            end = end,
                            style = SpanStyle(
                                fontWeight = null,
                                fontStyle = FontStyle.Italic,
                            ),
                        )
                    }
                    Typeface.BOLD_ITALIC -> {
                        addStyle(
                            start = start,
                            end = end,
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontStyle = FontStyle.Italic,
                            ),
                        )
                    }
                    // Sets weight and style explicitly to normal rather than leaving them null, so
                    // this range does not inherit bold or italic.
                    Typeface.NORMAL -> {
                        addStyle(
                            start = start,
                            end = end,
                            style = SpanStyle(
                                fontWeight = FontWeight.Normal,
                                fontStyle = FontStyle.Normal,
                            ),
                        )
                    }
                }
                is TypefaceSpan -> {
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            fontFamily = when (it.family) {
                                FontFamily.SansSerif.name -> FontFamily.SansSerif
                                FontFamily.Serif.name -> FontFamily.Serif
                                FontFamily.Monospace.name -> FontFamily.Monospace
                                FontFamily.Cursive.name -> FontFamily.Cursive
                                else -> FontFamily.Default
                            },
                        ),
                    )
                }
                is BulletSpan -> {
                    // An empty style is added, so the text is kept but no bullet is drawn.
                    Log.d("StringResources", "BulletSpan not supported yet")
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(),
                    )
                }
                is AbsoluteSizeSpan -> {
                    // With `dip` set, the size is in dp and is converted to sp through density.
                    // Otherwise it is in pixels: at density 2 and font scale 1, 16 dip gives 16 sp
                    // and 32 px also gives 16 sp.
                    val textSize = if (it.dip) {
                        with(density) {
                            it.size.dp.toSp()
                        }
                    } else {
                        with(density) {
                            it.size.toSp()
                        }
                    }
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            fontSize = textSize,
                        ),
                    )
                }
                is RelativeSizeSpan -> {
                    // The ratio maps to em relative to the surrounding text: a `sizeChange` of
                    // 1.5f gives 1.5 em.
                    val textSize = it.sizeChange.em
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            fontSize = textSize,
                        ),
                    )
                }
                is StrikethroughSpan -> {
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            textDecoration = TextDecoration.LineThrough,
                        ),
                    )
                }
                is UnderlineSpan -> {
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline,
                        ),
                    )
                }
                is SuperscriptSpan -> {
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            baselineShift = BaselineShift.Superscript,
                        ),
                    )
                }
                is SubscriptSpan -> {
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            baselineShift = BaselineShift.Subscript,
                        ),
                    )
                }
                is ForegroundColorSpan -> {
                    // The span holds a packed ARGB int, which `Color(Int)` reads in the same
                    // layout.
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(
                            color = Color(it.foregroundColor),
                        ),
                    )
                }
                else -> {
                    // Other span types add an empty style and have no visible effect.
                    addStyle(
                        start = start,
                        end = end,
                        style = SpanStyle(),
                    )
                }
            }
        }
    }
} else {
    // Plain text carries no spans to convert.
    AnnotatedString(toString())
}

/**
 * Strips the first opening paragraph tag and everything from the last closing one, leaving the
 * inner markup. For example, `<p dir="ltr"><b>x</b></p>` followed by a newline becomes `<b>x</b>`.
 * With several lines, the paragraph tags between them stay in the result. If a marker is absent,
 * that step leaves the string unchanged.
 */
fun Spanned.toHtmlString(): String {
    return HtmlCompat
        .toHtml(
            this,
            HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE,
        )
        .substringAfter("<p dir=\"ltr\">")
        .substringBeforeLast("</p>")
}
