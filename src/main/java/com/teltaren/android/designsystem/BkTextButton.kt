package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * Text-only button of the design system (no fill, no stroke), as layouts place it for secondary
 * actions such as "resend" or "see all".
 */
class BkTextButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.borderlessButtonStyle,
) : MaterialButton(context, attributeSet, defStyleAttr)
