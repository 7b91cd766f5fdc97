package utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/** Sets [text] with each of [spans] and the [color] applied over the whole text. */
fun TextView.setStyledText(text: String, spans: Array<out Any>, @ColorInt color: Int) {
    val styled = SpannableString(text)
    spans.forEach { styled.setSpan(it, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    styled.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(styled)
}
