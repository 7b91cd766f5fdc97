/*
 * A month tag whose label is the month's full name in the default locale, with its first letter
 * capitalized.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import app.res.styles.TagType
import app.util.Month
import java.text.DateFormatSymbols

class BkMonthTag(context: Context, attrs: AttributeSet) : BkTag(context, attrs, TagType.MONTH) {

    private fun formatMonthName(month: Month): String {
        // month.number is read as 1-based, so 1 maps to index 0.
        return DateFormatSymbols().months[month.number - 1].capitalize()
    }

    fun setMonth(month: Month) {
        text = formatMonthName(month)
    }
}
