/*
 * Shows a dialog with one decimal number field, prefilled from the arguments that newInstance
 * stores. On OK it parses the field and hands the number to whichever listeners are set. The
 * arguments live in the fragment's Bundle and come back after recreation, but the listeners are
 * plain fields that must be set again.
 */
package app.ui.animation

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Dialog that asks for an amount; the entered value goes to the listener when the user confirms.
 */
class AmountInputDialog : DialogFragment() {

    /** Receives the confirmed amount. */
    interface Listener {
        fun onAmountSet(amount: Double)
    }

    /** Receives the confirmed amount. */
    interface AmountListener {
        fun onAmountChanged(value: Double)
    }

    private var listener: Listener? = null
    /**
     * Both listeners may be set at once, and each one that is set receives the same value.
     */
    private var amountListener: AmountListener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The overload is picked by the argument's type, and each one stores into its own field, so
     * setting one kind does not clear the other.
     */
    fun setListener(listener: AmountListener) {
        this.amountListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the dialog was not built through newInstance and so has no arguments.
        val args = requireArguments()
        val amount = args.getDouble(ARG_AMOUNT)
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // A zero amount shows an empty field unless the caller asked to show it.
            if (amount != 0.0 || args.getBoolean(ARG_SHOW_ZERO)) {
                // Whole amounts drop the fraction: 12.0 shows as "12", 12.5 as "12.5".
                setText(if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString())
            }
            // Runs after setText, so the selection covers the prefilled text or sits after it.
            if (args.getBoolean(ARG_SELECT_TEXT)) selectAll() else setSelection(text.length)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val value = input.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
                // The value was read with commas turned into dots, so "3,5" gives 3.5; empty or
                // unparsable input gives 0.0 rather than an error.
                listener?.onAmountSet(value)
                amountListener?.onAmountChanged(value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_AMOUNT = "ARG_AMOUNT"
        private const val ARG_SHOW_ZERO = "ARG_SHOW_ZERO"
        private const val ARG_SELECT_TEXT = "ARG_SELECT_TEXT"

        fun newInstance(
            title: String,
            amount: Double,
            shouldShowZero: Boolean = false,
            shouldSelectText: Boolean = false
        ): AmountInputDialog = AmountInputDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putDouble(ARG_AMOUNT, amount)
                putBoolean(ARG_SHOW_ZERO, shouldShowZero)
                putBoolean(ARG_SELECT_TEXT, shouldSelectText)
            }
        }
    }
}
