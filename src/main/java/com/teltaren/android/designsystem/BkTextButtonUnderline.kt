package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * Text button of the design system whose label is underlined, like a link.
 */
class BkTextButtonUnderline @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : MaterialButton(context, attributeSet) {

    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
