/*
 * Handles the birth-name step with a single input. validate accepts non-blank text that has no
 * digits, sets or clears the inline error, and writes the separator-normalized name into the
 * shared user form only when the text is valid.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.StringResources
import app.ui.binding3.InputBinding
import app.util.containsDigit
import util.isNotNullOrBlank
import app.util.replaceSeparatorsWithSpaces

internal class CLBirthNameFragment : CLBaseFragment() {

    private var binding: InputBinding? = null

    override fun validate(): Boolean {
        val birthName = binding?.input?.editText?.text?.toString().orEmpty()

        // For example "Martin" passes, while "Martin2" fails on the digit and "   " fails as
        // blank.
        val birthNameOk = birthName.isNotNullOrBlank() && !birthName.containsDigit()

        binding?.input?.error =
            if (birthNameOk) null else getString(StringResources.errorInvalidField)

        // Saving only on success keeps invalid text from replacing a birth name that was already
        // stored.
        if (birthNameOk) {
            formActivity.formViewModel.creditLineForm.userForm.apply {
                this.birthName = birthName.replaceSeparatorsWithSpaces()
                formActivity.formViewModel.creditLineForm.userForm = this
            }
        }
        return birthNameOk
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
}
