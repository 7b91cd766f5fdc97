package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet

/**
 * Plain text field of the design system.
 */
class BkTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BkTextInputBase(context, attrs, 0)
