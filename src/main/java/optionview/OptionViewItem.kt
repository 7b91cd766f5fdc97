package optionview

/**
 * One row of an option sheet: a header ([HeaderOptionView]) or a selectable option ([ItemOptionView]).
 */
sealed interface OptionViewItem
