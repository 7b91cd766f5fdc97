/*
 * Collects the mobile number on one step of the credit line form. onViewCreated shows the number
 * stored in the host activity's form view model. validate accepts the text only when
 * internationalPhoneRegex matches all of it, sets or clears the field error, and on success stores
 * the number with spaces removed.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.StringResources
import app.ui.binding3.TextFieldBinding
import app.util.internationalPhoneRegex
import util.isNotNullOrBlank
import app.util.removeSpaces

class CLMobileFragment : CLBaseFragment() {

    private var binding: TextFieldBinding? = null

    override fun validate(): Boolean {
        val input = binding?.inputLayout?.editText?.text?.toString() ?: ""
        val isValid = input.isNotNullOrBlank() && internationalPhoneRegex.matches(input)
        binding?.inputLayout?.error = if (!isValid) getString(StringResources.invalidInput) else null

        if (isValid) {
            val currentForm = formActivity.formViewModel.creditLineForm.userForm
            // The regex sees the text as typed, spaces included; only the stored copy has them
            // removed.
            val phone = input.removeSpaces()
            currentForm.phone = phone
            formActivity.formViewModel.creditLineForm.userForm = currentForm
        }

        return isValid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextFieldBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refilling from the view model keeps an earlier entry when the view is recreated.
        val phone = formActivity.formViewModel.creditLineForm.userForm.phone
        binding?.inputLayout?.editText?.setText(phone)
    }

}
