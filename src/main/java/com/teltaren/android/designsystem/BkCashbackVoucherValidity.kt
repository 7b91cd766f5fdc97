package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import app.res.styles.TagType
import com.cysarex.utils.date.BkLocalDate

class BkCashbackVoucherValidity(context: Context, attrs: AttributeSet) : BkTag(context, attrs, TagType.CASHBACK_VOUCHER_VALIDITY) {

    /**
     * Shows the tag's validity label followed by the expiry date.
     */
    fun setDate(date: BkLocalDate) {
        text = "${context.getString(TagType.CASHBACK_VOUCHER_VALIDITY.labelRes)} ${date.toString("dd/MM/yyyy")}"
    }
}
