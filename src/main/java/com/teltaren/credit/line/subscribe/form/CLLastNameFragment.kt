/*
 * Collects the last name on one step of the credit line form. onViewCreated fills the field from
 * the form view model held by the host activity. validate checks the text, sets or clears the
 * field error, and on success writes a cleaned copy back into that view model.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.StringResources
import app.ui.binding3.SingleInputBinding2
import app.util.containsDigit
import util.isNotNullOrBlank
import app.util.replaceSeparatorsWithSpaces
import app.date.TextNormalizer

class CLLastNameFragment : CLBaseFragment() {

    private var binding: SingleInputBinding2? = null

    override fun validate(): Boolean {
        val input = binding?.inputLayout?.editText?.text?.toString().orEmpty()
        // Length must stay under 256, so 255 characters pass and 256 fail, and any digit rejects
        // the entry.
        val validate = input.isNotNullOrBlank() && !input.containsDigit() && input.length < 256
        binding?.inputLayout?.error =
            if (!validate) getString(StringResources.invalidInput) else null

        if (validate) {
            val currentForm = formActivity.formViewModel.creditLineForm.userForm
            // Only the stored value is cleaned; the field keeps what the user typed.
            val formattedName = input.replaceSeparatorsWithSpaces()
            currentForm.lastName = TextNormalizer.normalize(formattedName)
            // Assigning back also runs the userForm setter, not just the in-place change.
            formActivity.formViewModel.creditLineForm.userForm = currentForm
        }
        return validate
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SingleInputBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding so the destroyed view is not held; later validate calls then read empty
        // input.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.inputLayout?.editText?.setText(
            formActivity.formViewModel.creditLineForm.userForm.lastName
        )
    }

}
