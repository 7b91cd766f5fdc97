/*
 * Builds the rows of an option sheet for either selected transactions or a recurring item, and
 * reports the row the user picks. setExtraOptions chooses a branch from the subtype of the first
 * item, rebuilds the shared options list, stores the selection in extraOptions and pushes the list
 * into State. onOptionClick then uses the stored selection to call the listener from
 * setOptionListener, tracks an analytics event for transactions, and sets closeBottomSheet.
 * setExtraOptions must succeed with a non-empty list before any click, because onOptionClick reads
 * extraOptions[0].
 */
package com.cysarex.ui.optionsheet

import android.util.Log
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.utils.date.BkDateTime
import com.teltaren.android.designsystem.ChildCategory
import app.analytics.AnalyticsTracker
import org.koin.java.KoinJavaComponent
import optionview.HeaderOptionView
import optionview.ItemOptionView
import optionview.OptionViewItem

class OptionSheetViewModel : BkViewModel<OptionSheetViewModel.State>(), OptionSheetAdapter.OnOptionClickListener {

    /**
     * Rebuilt by each apply call. The same list instance is put into State, so clearing it also
     * changes the list the current state holds.
     */
    private val options = mutableListOf<OptionViewItem>()
    /**
     * Holds the selection from the last non-empty setExtraOptions call. The click handlers read
     * it, so its first element decides how a click is handled.
     */
    private var extraOptions: MutableList<ExtraOption> = mutableListOf()
    /**
     * Null until setOptionListener is called. While it is null, the safe calls skip the
     * notifications, but the analytics event and closing the sheet still happen.
     */
    private var optionListener: OptionSheetOption.OptionSheetListener? = null


    /**
     * closeBottomSheet is set to true after any click and is never reset in this class.
     */
    data class State(
        val options: List<OptionViewItem> = mutableListOf(),
        val closeBottomSheet: Boolean = false
    )

    override fun createInitialState() = State()

    /**
     * An empty list returns early and leaves the previous options and state as they were. Every
     * element is cast to the subtype of the first, so all items must share that subtype or the map
     * throws ClassCastException. readOnly only affects transaction sheets.
     */
    fun setExtraOptions(extraOption: ArrayList<ExtraOption>, readOnly: Boolean) {
        if (extraOption.isEmpty()) {
            return
        }
        extraOption.firstOrNull()?.let {
            when (it) {
                is ExtraOption.TransactionExtraOption -> {
                    val extraOptions =
                        extraOption.map { extra -> extra as ExtraOption.TransactionExtraOption }
                    applyTransactionOptions(extraOptions, readOnly)
                }

                is ExtraOption.RecurringExtraOption -> {
                    val extraOptions =
                        extraOption.map { extra -> extra as ExtraOption.RecurringExtraOption }
                    applyRecurringOptions(extraOptions)
                }
            }
        }

    }

    fun setOptionListener(optionListener: OptionSheetOption.OptionSheetListener) {
        this.optionListener = optionListener
    }

    /**
     * With one transaction, the header and flags come from that item. With several, description,
     * category and colors keep their empty defaults, and only the marked, income and categorize
     * flags are computed across the whole selection.
     */
    private fun applyTransactionOptions(extraOptions: List<ExtraOption.TransactionExtraOption>, readOnly: Boolean) {
        options.clear()
        val isMultiSelection = extraOptions.size > 1
        var isMarked = false
        var isRecurring = false
        var isHidden = false
        var canCategorize = true
        var categoryType: ChildCategory? = null
        var description = ""
        var customColor = ""
        var customIcon = ""
        var categoryId = 0L
        var isIncome = false
        val titleText: Int


        // titleText 0 here means the header relies on the item's description and category instead
        // of the multi-selection string.
        if (extraOptions.size == 1) {
            val extraOption = extraOptions[0]
            isMarked = extraOption.isMarked
            isRecurring = extraOption.isRecurring
            isHidden = extraOption.isHidden
            categoryType = ChildCategory.fromId(extraOption.categoryId, extraOption.categoryIsCustom)
            description = extraOption.description
            customColor = extraOption.customColor
            customIcon = extraOption.customIcon
            categoryId = extraOption.parentCategoryId
            isIncome = extraOption.isIncome
            titleText = 0
        } else {
            // Marked only if every item is marked, so a mixed selection is offered "mark".
            isMarked = extraOptions.all { it.isMarked }
            val areIncomes = extraOptions.map { it.isIncome }
            // Incomes and expenses mixed in one selection cannot be categorized together
            canCategorize = areIncomes.all { it } || areIncomes.none { it }
            // Example: incomes [true, true, false] give canCategorize false and isIncome false, so
            // the expense-type row is still shown but categorize is not.
            isIncome = areIncomes.all { it }
            titleText = R.string.transaction_option_multi_selected
        }
        // Stored so that onOptionClick can later map the click back to these transactions.
        this.extraOptions.clear()
        this.extraOptions.addAll(extraOptions)

        val markedIconDrawableResId: Int
        val markedOptionText: Int

        // The plural strings are paired with nbrTransaction below, so the text agrees with the
        // number of selected items. Unmark maps to ChangeNoteOption and mark maps to
        // ChangeAmountOption, and the analytics names follow the same pairing.
        if (isMarked) {
            markedOptionText = R.plurals.transaction_option_unmark
            markedIconDrawableResId = R.drawable.icons_ui_light_uncheck_circle
        } else {
            markedOptionText = R.plurals.transaction_option_mark
            markedIconDrawableResId = R.drawable.icons_ui_bold_check_circle
        }

        // The header is always the first row and receives the selection count.
        options.add(
            HeaderOptionView(
                titleText,
                description,
                categoryType,
                customColor,
                customIcon,
                extraOptions.size,
                categoryId
            )
        )

        // Shown for expenses and for any selection that is not all incomes.
        if (!isIncome) {
            options.add(
                ItemOptionView(
                    R.drawable.ic_align_bottom,
                    R.string.type_of_expense,
                    0,
                    OptionSheetOption.CategoryOption.ChangeIconOption
                )
            )
        }

        // Marking changes data, so it is left out of read-only sheets.
        if (!readOnly) {
            options.add(
                ItemOptionView(
                    markedIconDrawableResId,
                    0,
                    markedOptionText,
                    if (isMarked) OptionSheetOption.CategoryOption.ChangeNoteOption else OptionSheetOption.CategoryOption.ChangeAmountOption,
                    nbrTransaction = extraOptions.size
                )
            )
        }

        // The subscription and hide/show rows act on one transaction, so they appear only for a
        // single selection.
        if (!isMultiSelection) {
            if (!isRecurring) {
                options.add(
                    ItemOptionView(
                        R.drawable.icons_ui_light_circle_add,
                        R.string.transaction_option_subscription,
                        0,
                        OptionSheetOption.CategoryOption.ChangeDescriptionOption
                    )
                )
            }

            // Show maps to ChangeColorOption and hide maps to ChangeDateOption.
            // notifyTransactionOptionSelected names the analytics events by this same pairing.
            if (isHidden) {
                options.add(
                    ItemOptionView(
                        R.drawable.icons_ui_light_eye_open,
                        R.string.transaction_option_show,
                        0,
                        OptionSheetOption.CategoryOption.ChangeColorOption
                    )
                )
            } else {
                options.add(
                    ItemOptionView(
                        R.drawable.icons_ui_light_eye_hide,
                        R.string.transaction_option_hide,
                        0,
                        OptionSheetOption.CategoryOption.ChangeDateOption
                    )
                )
            }
        }

        // Needs a selection that is all incomes or all expenses, and a sheet that is not
        // read-only.
        if (canCategorize) {
            if (!readOnly) {
                options.add(
                    ItemOptionView(
                        R.drawable.icons_ui_light_folder,
                        R.string.transaction_options_categorize,
                        0,
                        OptionSheetOption.CategoryOption.ChangeAccountOption
                    )
                )
            }
        }
        // Publishes the rebuilt list; the lambda's state is the previous one.
        updateState { state -> withTransactionOptions(this@OptionSheetViewModel, state) }
    }

    /**
     * Only the first recurring item feeds the header. The three action rows are added whatever the
     * number of items.
     */
    private fun applyRecurringOptions(extraOptions: List<ExtraOption.RecurringExtraOption>) {
        this.extraOptions.clear()
        this.extraOptions.addAll(extraOptions)
        options.clear()
        // The index is within range because setExtraOptions returns early on an empty list.
        val first = extraOptions[0]

        val categoryType =
            ChildCategory.fromId(first.categoryId, first.categoryIsCustom)

        options.add(
            HeaderOptionView(
                0,
                first.title,
                categoryType,
                first.customColor,
                first.customIcon,
                parentCategoryId = first.parentCategoryId
            )
        )

        // Labels map to actions as follows: delete to DeleteOption, ended to HideOption, frequency
        // to MarkOption. Each row also receives R.id.TAG_GROUP.
        options.add(
            ItemOptionView(
                R.drawable.icons_ui_light_circle_add,
                R.string.recurring_option_delete,
                0,
                OptionSheetOption.ActionOption.DeleteOption,
                R.id.TAG_GROUP
            )
        )

        options.add(
            ItemOptionView(
                R.drawable.icons_ui_light_circle_end,
                R.string.recurring_option_ended,
                0,
                OptionSheetOption.ActionOption.HideOption,
                R.id.TAG_GROUP
            )
        )
        options.add(
            ItemOptionView(
                R.drawable.icons_ui_light_circle_edit,
                R.string.recurring_option_frequency,
                0,
                OptionSheetOption.ActionOption.MarkOption,
                R.id.TAG_GROUP
            )
        )

        updateState { state -> withRecurringOptions(this@OptionSheetViewModel, state) }
    }

    /**
     * Applied after every click, whatever the branch.
     */
    private fun closeBottomSheet(state: State): State {
        return state.copy(closeBottomSheet = true)
    }

    /**
     * Hands the view model's own list reference to the state instead of a copy.
     */
    private fun withRecurringOptions(model: OptionSheetViewModel, state: State): State {
        return state.copy(options = model.options)
    }

    private fun withTransactionOptions(model: OptionSheetViewModel, state: State): State {
        return state.copy(options = model.options)
    }

    /**
     * With more than one recurring item nothing is reported, yet onOptionClick still closes the
     * sheet. The clicked option must be an ActionOption or the cast throws.
     */
    private fun notifyRecurringOptionSelected(optionClicked: OptionSheetOption) {
        val recurringExtraOptions = extraOptions.map { it as ExtraOption.RecurringExtraOption }
        val isMultiSelection = recurringExtraOptions.size > 1

        if (isMultiSelection) {
            return
        }

        val extraOption = recurringExtraOptions[0]

        optionListener?.onOptionSelected(
            optionClicked as OptionSheetOption.ActionOption,
            extraOption.subscriptionId,
            extraOption.accountId
        )
    }

    /**
     * The clicked option must be a CategoryOption. The bare cast throws otherwise and also
     * smart-casts optionClicked for the when below.
     */
    private fun notifyTransactionOptionSelected(optionClicked: OptionSheetOption) {
        val transactionOptions = extraOptions.map { it as ExtraOption.TransactionExtraOption }
        optionClicked as OptionSheetOption.CategoryOption


        // The event name depends only on the clicked option, not on the selection size.
        val analyticsEvent = when (optionClicked) {
            OptionSheetOption.CategoryOption.ChangeCategoryOption -> {
                "add_to_an_existing_subscription"
            }

            OptionSheetOption.CategoryOption.ChangeIconOption -> {
                "expense_type"
            }

            OptionSheetOption.CategoryOption.ChangeDescriptionOption -> {
                "create_a_new_subscription"
            }

            OptionSheetOption.CategoryOption.ChangeAmountOption -> {
                "marked_transaction"
            }

            OptionSheetOption.CategoryOption.ChangeNoteOption -> {
                "unmarked_transaction"
            }

            OptionSheetOption.CategoryOption.ChangeAccountOption -> {
                "categorize"
            }

            OptionSheetOption.CategoryOption.ChangeDateOption -> {
                "hide_transaction"
            }

            OptionSheetOption.CategoryOption.ChangeColorOption -> {
                "show_transaction"
            }
        }

        // For several items, every id is sent with zeros, empty strings, hidden false and the
        // current time. The mark flag is the inverse of allMarked, so for [marked, unmarked]
        // allMarked is false and true is passed, which marks all of them.
        val isMultiSelection = transactionOptions.size > 1

        if (isMultiSelection) {
            val allMarked = transactionOptions.all { it.isMarked }
            val allIncomes = transactionOptions.all { it.isIncome }
            optionListener?.onBulkEdit(
                optionClicked,
                transactionOptions.map { it.transactionId },
                0,
                "",
                false,
                !allMarked,
                allIncomes,
                0,
                0,
                "",
                "",
                BkDateTime.now()
            )
        } else {
            // For one item, its own fields are sent. The mark flag flips isMarked, and the date is
            // built from transactionDate.
            val extraOption = transactionOptions[0]
            Log.i("SearchV2Activity", "ExtraOption2 $extraOption")
            optionListener?.onBulkEdit(
                optionClicked,
                mutableListOf(extraOption.transactionId),
                extraOption.accountId,
                extraOption.description,
                extraOption.isHidden,
                !extraOption.isMarked,
                extraOption.isIncome,
                extraOption.categoryId,
                extraOption.parentCategoryId,
                extraOption.customColor,
                extraOption.customIcon,
                BkDateTime(extraOption.transactionDate)
            )
        }
        // Fetched from the global Koin context at click time and tracked after the listener call,
        // even when no listener is set.
        KoinJavaComponent.get<AnalyticsTracker>(AnalyticsTracker::class.java).track(analyticsEvent)
    }

    /**
     * Throws IndexOutOfBoundsException if no non-empty selection was stored. The dispatch follows
     * the stored selection's subtype, not the option's type.
     */
    override fun onOptionClick(optionClicked: OptionSheetOption) {
        when (extraOptions[0]) {
            is ExtraOption.TransactionExtraOption -> notifyTransactionOptionSelected(optionClicked)
            is ExtraOption.RecurringExtraOption -> notifyRecurringOptionSelected(optionClicked)
        }
        // Closes the sheet after every click, including an ignored multi-item recurring click.
        updateState { closeBottomSheet(it) }
    }
}
