/*
 * Style CategoryIcon starts with before any category is assigned: the default label and color.
 */
package com.teltaren.android.designsystem

import app.res.styles.ColorRes2
import app.res.styles.TextRes

/**
 * Default category style.
 */
internal object DefaultCategoryStyle : CategoryStyle {
    override val labelRes = TextRes.defaultCategoryLabel
    override val colorRes = ColorRes2.defaultCategoryColor
}
