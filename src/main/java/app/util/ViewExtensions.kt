/*
 * Helpers for TextView and ProgressBar that add tappable text, set drawables by resource id,
 * animate progress and toggle underline through paint flags.
 */
package app.util

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes

fun TextView.appendClickableText(
    text: CharSequence,
    spans: Array<Any>,
    color: Int = -1,
    clickListener: () -> Unit = {}
) {
    // A leading space separates the new text from the existing text. For "Terms", spannableText is
    // " Terms": the given spans cover 1..6, which is the word only, and the clickable span covers
    // 0..6.
    val spannableText = SpannableString(" $text")
    for (span in spans) {
        spannableText.setSpan(span, 1, text.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    spannableText.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickListener.invoke()
        }

        // super is not called, so the default link color and underline are never applied. A color
        // of -1 leaves the paint as it is.
        override fun updateDrawState(ds: TextPaint) {
            if (color == -1) return
            ds.color = color
        }

    }, 0, text.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    append(spannableText)
    // ClickableSpan gets taps only through LinkMovementMethod, so it is installed unless one is
    // already present or links are disabled.
    if (this.movementMethod !is LinkMovementMethod && this.linksClickable) {
        this.movementMethod = LinkMovementMethod.getInstance()
    }
    // Hides the highlight that is drawn while a span is pressed.
    highlightColor = Color.TRANSPARENT
}

fun TextView.setCompoundDrawableResources(
    @DrawableRes start: Int? = null,
    @DrawableRes top: Int? = null,
    @DrawableRes end: Int? = null,
    @DrawableRes bottom: Int? = null
) {
    // A null id gives a null drawable, which clears that side.
    val startDrawable: Drawable? = start?.let { context.getDrawableCompat(it) }
    val topDrawable: Drawable? = top?.let { context.getDrawableCompat(it) }
    val endDrawable: Drawable? = end?.let { context.getDrawableCompat(it) }
    val bottomDrawable: Drawable? = bottom?.let { context.getDrawableCompat(it) }

    setCompoundDrawablesWithIntrinsicBounds(
        startDrawable,
        topDrawable,
        endDrawable,
        bottomDrawable
    )
}

fun ProgressBar.setProgressAnimated(progress: Int) {
    setProgress(progress, true)
}

fun TextView.setUnderline(underline: Boolean) {
    // The flag is checked first, so the xor below can only clear it and never set it.
    if (underline && paintFlags and Paint.UNDERLINE_TEXT_FLAG != Paint.UNDERLINE_TEXT_FLAG) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } else if (!underline && paintFlags and Paint.UNDERLINE_TEXT_FLAG == Paint.UNDERLINE_TEXT_FLAG) {
        paintFlags = paintFlags xor Paint.UNDERLINE_TEXT_FLAG
    }
}

fun TextView.applyUnderline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
