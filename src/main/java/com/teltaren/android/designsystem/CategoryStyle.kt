/*
 * Label and color resource ids that CategoryIcon shows for a category.
 */
package com.teltaren.android.designsystem

interface CategoryStyle {
    val labelRes: Int
    val colorRes: Int
}
