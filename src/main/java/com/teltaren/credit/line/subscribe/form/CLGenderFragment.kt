/*
 * Form step that asks for gender through a radio group with two buttons. validate reads the
 * checked button and shows the label when no known button is checked. Only when a choice is valid
 * does it write the gender into the user form held by the form view model. onViewCreated checks
 * the button that matches a gender already stored, so coming back to this step restores the
 * earlier choice.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.creditline.CreditLineUserForm.Genre
import app.ui.binding3.RadioGroupBinding
import app.res.PrimaryResourceIds

class CLGenderFragment : CLBaseFragment() {

    // ==============
    // Properties
    // ==============
    // Binding is only valid between onCreateView and onDestroyView
    private var binding: RadioGroupBinding? = null

    override fun validate(): Boolean {
        // This is null once the view is destroyed, and RadioGroup returns -1 when nothing is
        // checked; both cases fall to null below.
        val checkedButtonId = binding?.radioGroup?.checkedRadioButtonId
        val chosenGender = when (checkedButtonId) {
            PrimaryResourceIds.radioWoman -> Genre.WOMAN
            PrimaryResourceIds.radioMan -> Genre.MAN
            else -> null
        }
        val valid = chosenGender != null
        // The label serves as the error hint: it is hidden on a valid choice and shown otherwise.
        binding?.label?.isVisible = chosenGender == null

        if (valid) {
            val creditLineFormRequest = formActivity.formViewModel.creditLineForm
            val creditLineUserForm = creditLineFormRequest.userForm
            creditLineUserForm.genre = chosenGender
            creditLineFormRequest.userForm = creditLineUserForm
        }
        return valid
    }

    // ==============
    // Binding
    // ==============

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RadioGroupBinding.inflate(inflater, container, false)
        this.binding = binding
        // Starts hidden, so the hint appears only after a validate call fails.
        binding.label.isVisible = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val creditLineUserForm = formActivity.formViewModel.creditLineForm.userForm
        when (creditLineUserForm.genre) {
            Genre.WOMAN -> binding?.radioGroup?.check(PrimaryResourceIds.radioWoman)
            Genre.MAN -> binding?.radioGroup?.check(PrimaryResourceIds.radioMan)
            else -> null
        }
    }
}
