/*
 * Defines the fixed set of choices an option sheet can offer, as singleton objects grouped under
 * two sealed branches so a when over them can be exhaustive. It also defines the callback
 * interface that receives the chosen option.
 */
package com.cysarex.ui.optionsheet

import com.cysarex.utils.date.BkDateTime

sealed class OptionSheetOption {
    sealed class ActionOption : OptionSheetOption() {
        object HideOption : ActionOption()
        object MarkOption : ActionOption()
        object DeleteOption : ActionOption()
    }

    sealed class CategoryOption : OptionSheetOption() {
        object ChangeCategoryOption : CategoryOption()
        object ChangeAccountOption : CategoryOption()
        object ChangeDescriptionOption : CategoryOption()
        object ChangeDateOption : CategoryOption()
        object ChangeAmountOption : CategoryOption()
        object ChangeColorOption : CategoryOption()
        object ChangeIconOption : CategoryOption()
        object ChangeNoteOption : CategoryOption()
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the path it uses.
     * ActionOption values arrive with one transaction id and account id. CategoryOption values
     * arrive with a list of transaction ids plus the shared field values.
     */
    interface OptionSheetListener {

        fun onOptionSelected(option: ActionOption, transactionId: Long, accountId: Long) {}

        fun onBulkEdit(
            option: CategoryOption,
            transactionIds: List<Long>,
            accountId: Long,
            description: String,
            isHidden: Boolean,
            isMarked: Boolean,
            isRecurring: Boolean,
            categoryId: Long,
            categoryIsCustom: Long,
            customColor: String,
            customIcon: String,
            transactionDate: BkDateTime
        ) {
        }
    }
}
