/*
 * Shows a birth date row and mirrors its text into the activity-scoped CreditFormViewModel. A
 * TextWatcher on the subtitle sends every text change to setBirthDate, so both the initial fill
 * and each picked date reach the view model through that one path. The watcher is attached before
 * the text is first set, which is why the initial value is recorded too. Tapping the subtitle
 * opens a date picker limited to dates at least 18 years back.
 */
package com.teltaren.credit.boost.form

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.navigation.fragment.navArgs
import app.ui.base2.BaseFragment
import com.cysarex.utils.date.BkDateTime
import app.ui.binding3.TwoLineRowBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.res.SecondaryResourceIds
import app.date.KeyboardUtils
import util.isNotNullOrBlank

class BirthDateFragment : BaseFragment() {

    private lateinit var binding: TwoLineRowBinding
    private val viewModel by activityViewModel<CreditFormViewModel>()
    private val args: BirthDateFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TwoLineRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subtitleText.run {
            addTextChangedListener(
                object : TextWatcher {
                    // Runs after every change, including the programmatic ones from the initial
                    // fill and from onDateSet. It passes on the whole current text, even when that
                    // text is empty.
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setBirthDate(s.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                }
            )
        }
        // Takes the navigation argument first, then the view model's stored date, and otherwise an
        // empty string.
        binding.subtitleText.text = when {
            args.birthDate.isNotNullOrBlank() -> args.birthDate
            viewModel.birthDate.isNotNullOrBlank() -> viewModel.birthDate
            else -> ""
        }
        KeyboardUtils.hideKeyboard(
            binding.titleText
        )
        binding.subtitleText.setOnClickListener {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        // The current time supplies both the picker's initial selection and the upper bound set
        // below.
        val date = BkDateTime.now()
        // DatePickerDialog counts months from zero, so BkDateTime's month is lowered by one here
        // and raised by one again in onDateSet.
        val dialog = DatePickerDialog(
            requireContext(),
            SecondaryResourceIds.datePickerTheme,
            ::onDateSet,
            date.year,
            date.monthOfYear - 1,
            date.getDayOfMonth()
        )
        // Only dates at least 18 years in the past can be picked
        dialog.datePicker.maxDate = date.minusYears(18).millis
        dialog.show()
    }

    /**
     * Builds the date from the picked values and formats it with the "dd/MM/YYYY" pattern. For
     * example, year 1990, month 2, day 5 becomes BkDateTime(1990, 3, 5). Setting the text fires
     * the TextWatcher, which stores the formatted string in the view model.
     */
    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        binding.subtitleText.text = BkDateTime(year, month + 1, day).toString(
            "dd/MM/YYYY"
        )
    }
}
