package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import app.res.styles.TagType

class BkMissedCashbackTag(context: Context, attrs: AttributeSet) : BkTag(context, attrs, TagType.MISSED_CASHBACK) {

    /** Shows the missed cashback amount, already formatted, after the tag's label. */
    fun setState(amount: String) {
        text = context.getString(TagType.MISSED_CASHBACK.labelRes) + " " + amount
    }
}
