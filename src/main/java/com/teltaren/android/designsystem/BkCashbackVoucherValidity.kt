package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import app.res.styles.TagType

class BkCashbackVoucherValidity(context: Context, attrs: AttributeSet) : BkTag(context, attrs, TagType.CASHBACK_VOUCHER_VALIDITY)
