/*
 * Holds an OptionSheetOption with its icon, title ids, tag and transaction count as an
 * OptionViewItem.
 */
package optionview

import com.cysarex.ui.optionsheet.OptionSheetOption

data class ItemOptionView(
    val icon: Int,
    val titleId: Int = 0,
    val pluralTtitleId: Int = 0,
    val option: OptionSheetOption,
    val tag: Int = 0,
    val nbrTransaction: Int = 1,
) : OptionViewItem
