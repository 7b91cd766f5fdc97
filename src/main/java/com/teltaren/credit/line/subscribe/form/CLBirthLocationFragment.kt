/*
 * Handles the birth-location step: a birthplace input, a country dropdown and a department input.
 * onViewCreated fills the dropdown with the translated name of every CountryCode and restores
 * saved values. validate maps the chosen text back to a CountryCode by comparing it with those
 * same translated strings, then checks the other two fields and sets per-field errors. Only when
 * all three pass does it save the values into the shared user form.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.creditline.CreditLineUserForm
import app.res.LayoutRes
import app.res.StringResources
import app.ui.binding3.TextInputsBinding
import app.util.containsDigit
import util.isNotNullOrBlank
import app.util.replaceSeparatorsWithSpaces

internal class CLBirthLocationFragment : CLBaseFragment() {

    private var binding: TextInputsBinding? = null

    override fun validate(): Boolean {
        val countryStr = binding?.secondInput?.editText?.text?.toString()
        // The match is exact string equality with getString of each translationKey. Text that
        // differs in case or spacing from a listed name gives null and fails, and if two codes
        // share a translation the first one wins.
        val country = CreditLineUserForm.CountryCode.values().firstOrNull {
            getString(it.translationKey) == countryStr
        }
        val birthPlace = binding?.firstInput?.editText?.text?.toString().orEmpty()
        val department = binding?.thirdInput?.editText?.text?.toString().orEmpty()

        val countryOk = country != null
        val birthPlaceOk = birthPlace.isNotNullOrBlank() && !birthPlace.containsDigit()
        // Only the length is checked. "75" and "971" pass, while "5" and "1234" fail.
        val departmentOk = department.length in 2..3

        binding?.apply {
            secondInput.error =
                if (countryOk) null else getString(StringResources.errorInvalidField)
            firstInput.error =
                if (birthPlaceOk) null else getString(StringResources.errorInvalidField)
            thirdInput.error =
                if (departmentOk) null else getString(StringResources.errorInvalidDepartment)
        }
        if (countryOk && birthPlaceOk && departmentOk) {
            formActivity.formViewModel.creditLineForm.userForm.apply {
                // The enum is stored rather than the displayed text. On restore, the field is
                // filled by translating translationKey again.
                countryBirth = country
                cityBirth = birthPlace.replaceSeparatorsWithSpaces()
                departmentBirth = department.replaceSeparatorsWithSpaces()
                formActivity.formViewModel.creditLineForm.userForm = this
            }
        }
        return countryOk && birthPlaceOk && departmentOk
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextInputsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val countries = CreditLineUserForm.CountryCode.values().map {
            getString(it.translationKey)
        }
        // The dropdown shows one translated name per CountryCode, in enum order. The adapter and
        // the restored text are applied only if secondInput's editText is an AutoCompleteTextView.
        // Passing false to setText sets the text without filtering the dropdown.
        val adapter = ArrayAdapter(
            requireContext(),
            LayoutRes.dropdownItem,
            countries
        )
        (binding?.secondInput?.editText as? AutoCompleteTextView)?.setAdapter(adapter)
        (binding?.secondInput?.editText as? AutoCompleteTextView)?.setText(
            formActivity.formViewModel.creditLineForm.userForm.countryBirth?.translationKey?.let {
                // This runs only when a country was saved. Otherwise the field is set with a null
                // text.
                getString(it)
            },
            false
        )
        // The birthplace and department inputs are filled from the saved form. These values were
        // already normalized by validate when they were stored.
        binding?.apply {
            firstInput.editText?.setText(formActivity.formViewModel.creditLineForm.userForm.cityBirth)
            thirdInput.editText?.setText(formActivity.formViewModel.creditLineForm.userForm.departmentBirth)
        }
    }
}
