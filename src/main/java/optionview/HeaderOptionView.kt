/*
 * Holds a header entry's title, category and transaction count as an OptionViewItem; every field
 * has a default.
 */
package optionview

import com.teltaren.android.designsystem.ChildCategory

data class HeaderOptionView(
    val titleId: Int = 0,
    val title: String = "",
    val childCategory: ChildCategory? = null,
    val catColor: String = "",
    val catIcon: String = "",
    val nbrTransaction: Int = 1,
    val parentCategoryId: Long = 0
) : OptionViewItem
