/*
 * Shows a tag fixed to the cashback merchant availability type. setAvailability picks a background
 * tint, an icon and a text color from the available flag, then applies them together with the
 * given text.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.res.styles.ColorRes
import app.resources.ids.DrawableRes
import app.res.styles.TagType
import app.util.setCompoundDrawableResources

class BkCashbackMerchantAvailability(context: Context, attrs: AttributeSet) :
    BkTag(context, attrs, TagType.CASHBACK_MERCHANT_AVAILABILITY) {

    fun setAvailability(available: Boolean, text: String) {
        val backgroundColor = if (available) ColorRes.availableBackground else ColorRes.unavailableBackground
        val icon = if (available) DrawableRes.availableIcon else DrawableRes.unavailableIcon
        val textColor = if (available) ColorRes.availableText else ColorRes.unavailableText

        // SRC_IN replaces the background drawable's colors with the tint while keeping its shape
        // and alpha.
        background.setColorFilter(
            ContextCompat.getColor(context, backgroundColor),
            PorterDuff.Mode.SRC_IN
        )

        setText(text)

        setTextColor(ContextCompat.getColor(context, textColor))

        // The icon is placed at the start side, before the text.
        setCompoundDrawableResources(
            start = icon
        )
    }
}
