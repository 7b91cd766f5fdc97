/*
 * Lets the user pick a nationality from a dropdown on one step of the credit line form.
 * onViewCreated lists the translated name of every Nationality value and shows the stored choice,
 * if any. validate maps the field text back to a Nationality by comparing it with those same
 * translated strings. A match is written to the host activity's form view model, while any other
 * text sets the error and leaves the stored value unchanged.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.creditline.CreditLineUserForm.Nationality
import app.res.LayoutRes
import app.res.StringResources
import app.ui.binding3.SingleInputBinding3

class CLNationalityFragment : CLBaseFragment() {

    private var binding: SingleInputBinding3? = null

    override fun validate(): Boolean {
        // Matching is by displayed text, so two values with the same translation resolve to the
        // first in declaration order.
        val selected =
            Nationality.values().firstOrNull { getString(it.translationKey) == binding?.inputLayout?.editText?.text?.toString() }
        binding?.inputLayout?.error =
            if (selected == null) getString(StringResources.invalidInput) else null

        if (selected != null) {
            val currentForm = formActivity.formViewModel.creditLineForm.userForm
            currentForm.nationality = selected
            formActivity.formViewModel.creditLineForm.userForm = currentForm
        }
        return selected != null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SingleInputBinding3.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val options = Nationality.values().map { getString(it.translationKey) }
        val dropdownAdapter = ArrayAdapter(requireContext(), LayoutRes.dropdownItem, options)

        // set options
        val field = binding?.inputLayout?.editText as? AutoCompleteTextView
        // If the field is not an AutoCompleteTextView, the safe cast yields null and no options
        // are set.
        field?.setAdapter(dropdownAdapter)

        // set current value (may be null)
        (binding?.inputLayout?.editText as? AutoCompleteTextView)?.setText(
            formActivity.formViewModel.creditLineForm.userForm.nationality?.let {
                // A null nationality gives null text and an empty field; the false argument sets
                // the text without filtering the dropdown.
                getString(it.translationKey)
            }, false
        )
    }

}
