/*
 * Handles the birth-date step. Tapping the field opens a date picker whose latest selectable day
 * is 18 years before today, and the chosen date is written into the field as dd/MM/yyyy text.
 * validate parses that text, requires at least 18 whole years of age, sets the matching error, and
 * on success stores the text in the shared user form. onViewCreated wires the click handler and
 * fills the field from the saved form.
 */
package com.teltaren.credit.line.subscribe.form

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.res.SecondaryResourceIds
import app.res.StringResources
import app.ui.binding3.TextInputBinding3
import util.isNotNullOrBlank
import app.util.toDateTimePlusOneHour
import com.cysarex.utils.date.BkDateTime
import java.text.SimpleDateFormat
import org.joda.time.DateTime
import org.joda.time.Years

internal class CLBirthDayFragment : CLBaseFragment() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    private var binding: TextInputBinding3? = null

    /**
     * Years.yearsBetween counts only whole elapsed years. Someone whose 18th birthday is tomorrow
     * yields 17 and fails.
     */
    private fun isAdult(dateTime: DateTime): Boolean {
        val years = Years.yearsBetween(dateTime, DateTime()).years
        return years >= 18
    }

    private fun onDateFieldClick(v: View) {
        showDatePicker()
    }

    private fun showDatePicker() {
        val date = BkDateTime.now()
        // The picker opens on today's date. monthOfYear is 1-based while the picker expects a
        // 0-based month, hence the minus 1.
        val dp = DatePickerDialog(
            requireContext(),
            SecondaryResourceIds.secondaryResIdD,
            ::onDateSet,
            date.year,
            date.monthOfYear - 1,
            date.getDayOfMonth()
        )
        // Because maxDate is exactly 18 years back, no date that would fail the adult check later
        // can be picked.
        dp.datePicker.maxDate = date.minusYears(18).millis
        dp.show()
    }

    private fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        // The picker reports a 0-based month, so adding 1 turns month 0 into January (1) for
        // BkDateTime.
        val date = BkDateTime(year, month + 1, day)
        binding?.textInput?.editText?.setText(date.toString("dd/MM/yyyy"))
    }

    @SuppressLint("SimpleDateFormat")
    override fun validate(): Boolean {
        val birthday = binding?.textInput?.editText?.text?.toString().orEmpty()

        val birthdayOk = birthday.isNotNullOrBlank()
        // Text that does not parse, including an empty field, sets the invalid-field error and
        // returns false at once. In that case the age check is skipped.
        val date =
            try {
                SimpleDateFormat("dd/MM/yyyy")
                    .parse(birthday)
            } catch (ignored: Exception) {
                binding?.textInput?.error = getString(StringResources.errorInvalidField)
                return false
            }

        val adult = isAdult(date.toDateTimePlusOneHour())

        // A blank field takes precedence over the underage message. The error is cleared only when
        // both checks pass.
        binding?.textInput?.error = when {
            !birthdayOk -> getString(StringResources.errorInvalidField)
            !adult -> getString(StringResources.errorUnderage)
            else -> null
        }
        // Since && short-circuits, the also block runs only when birthdayOk is true, and it saves
        // only when adult is also true. The text is stored exactly as entered, not reformatted.
        return birthdayOk && adult.also {
            if (it) {
                formActivity.formViewModel.creditLineForm.userForm.apply {
                    this.birthDay = birthday
                    formActivity.formViewModel.creditLineForm.userForm = this
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextInputBinding3.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.textInput?.apply {
            // Clicking the field opens the date picker instead of relying on typed input.
            editText?.setOnClickListener(::onDateFieldClick)

            editText?.setText(formActivity.formViewModel.creditLineForm.userForm.birthDay)
        }
    }
}
