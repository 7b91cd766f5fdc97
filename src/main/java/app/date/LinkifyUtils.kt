/*
 * Swaps every URL span in a TextView's text for a clickable span at the same start and end, which
 * passes the link's URL and index to the callback.
 */
@file:JvmName("LinkifyUtils")

package app.date

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

fun TextView.setClickableUrls(onclick: (String, Int) -> Unit) {
    val spanned = SpannedString.valueOf(text)
    val spanBuilder = SpannableStringBuilder(spanned)
    // i is the span's position in the order getSpans returns URL spans, not its position among all
    // spans.
    for ((i, span) in spanned.getSpans(0, spanned.length, URLSpan::class.java).withIndex()) {
        val spanStart = spanned.getSpanStart(span)
        val spanEnd = spanned.getSpanEnd(span)
        spanBuilder.removeSpan(span)
        spanBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onclick(span.url, i)
            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spanBuilder
}
