/*
 * Shows text in which escaped code units written as {_uXXXX} runs are replaced by the characters
 * they denote before the text reaches the TextView.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.regex.Pattern
import androidx.appcompat.widget.AppCompatTextView
import org.apache.commons.lang3.StringEscapeUtils

class BkEmojiTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    companion object {
        private val PATTERN_HEADING = "\\{((?>\\_u(?>[A-Fa-f0-9]){4})+)\\}"
        private var pattern : Pattern? = null
    }

    /**
     * Compiles the pattern on first use and reuses it afterwards, and every instance shares it
     * through the companion.
     */
    private fun getPattern() : Pattern {
        if (pattern == null) {
            pattern = Pattern.compile(PATTERN_HEADING)
        }

        return pattern!!
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        var content = text.toString()
        val matcher = getPattern().matcher(text)
        while (matcher.find()) {
            val emoji = matcher.group(1).replace("_", "\\")
            val emojiSpan: String = matcher.group()

            content = content.replace(emojiSpan, StringEscapeUtils.unescapeJava(emoji))
        }

        super.setText(content, type)
    }
}
