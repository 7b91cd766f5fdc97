/*
 * Form step that collects two whole-number amounts, income and pensions, from two text inputs.
 * validate parses each field and marks each one with its own required error. It writes both values
 * to the shared user form only when both parse to non-negative integers. onViewCreated restores
 * any stored values, showing income as empty and pensions as 0 when nothing is stored yet.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding3.TwoInputFormBinding
import app.res.StringResources

class CLIncomeFragment : CLBaseFragment() {

    // ==============
    // Properties
    // ==============
    // Binding is only valid between onCreateView and onDestroyView
    private var binding: TwoInputFormBinding? = null

    override fun validate(): Boolean {
        // toIntOrNull returns null for empty text, for decimals such as 12.5, and for numbers
        // outside the Int range, so all of these fail validation.
        val income = binding?.firstInput?.editText?.text?.toString()?.toIntOrNull()
        val pensions = binding?.secondInput?.editText?.text?.toString()?.toIntOrNull()
        // Zero passes, so income 0 with pensions 0 is a valid step.
        val isIncomeValid = income != null && income >= 0
        val isPensionsValid = pensions != null && pensions >= 0

        binding?.firstInput?.error = if (isIncomeValid) null else getString(StringResources.errorRequired)
        binding?.secondInput?.error = if (isPensionsValid) null else getString(StringResources.errorRequired)
        // Neither value is stored unless both are valid, so a step that is only partly valid
        // leaves the form unchanged.
        if (isIncomeValid && isPensionsValid) {
            val creditLineFormRequest = formActivity.formViewModel.creditLineForm
            val creditLineUserForm = creditLineFormRequest.userForm
            creditLineUserForm.income = income
            creditLineUserForm.pensions = pensions
            creditLineFormRequest.userForm = creditLineUserForm
        }
        return isIncomeValid && isPensionsValid
    }

    // ==============
    // Binding
    // ==============

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TwoInputFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.firstInput?.editText?.setText(
            formActivity.formViewModel.creditLineForm.userForm.income?.toString().orEmpty()
        )
        // Defaults to "0", which parses as valid, so this field passes validation even if the user
        // never edits it.
        binding?.secondInput?.editText?.setText(
            formActivity.formViewModel.creditLineForm.userForm.pensions?.toString() ?: "0"
        )
    }
}
