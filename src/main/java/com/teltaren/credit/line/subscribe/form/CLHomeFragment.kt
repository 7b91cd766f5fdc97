/*
 * Form step where the user picks a housing status from a dropdown filled with the translated name
 * of each HomeStatus value. validate maps the text in the field back to a status by comparing it
 * with each translated name, so the text must equal one of them exactly. On a match the status is
 * stored in the shared user form; otherwise a required error is shown. onViewCreated builds the
 * adapter and restores any status already stored.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.creditline.CreditLineUserForm.HomeStatus
import app.ui.binding3.TextInputBinding4
import app.res.LayoutRes
import app.res.StringResources

class CLHomeFragment : CLBaseFragment() {

    // ==============
    // Properties
    // ==============
    // Binding is only valid between onCreateView and onDestroyView
    private var binding: TextInputBinding4? = null

    override fun validate(): Boolean {
        var chosenStatus: HomeStatus? = null
        // The first exact match wins. Typed text that differs in case or spacing matches no name
        // and leaves the status null; a null binding gives null input, which also matches nothing.
        for (status in HomeStatus.values()) {
            val statusText = getString(status.translationKey)
            val inputText = binding?.inputLayout?.editText?.text?.toString()
            if (statusText == inputText) {
                chosenStatus = status
                break
            }
        }
        // Clears the error on success, so a message from an earlier failed attempt does not stay
        // on screen.
        binding?.inputLayout?.error = if (chosenStatus == null) getString(StringResources.errorRequired) else null
        if (chosenStatus != null) {
            val creditLineFormRequest = formActivity.formViewModel.creditLineForm
            val creditLineUserForm = creditLineFormRequest.userForm
            creditLineUserForm.home = chosenStatus
            creditLineFormRequest.userForm = creditLineUserForm
        }
        return chosenStatus != null
    }

    // ==============
    // Binding
    // ==============

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TextInputBinding4.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup form
        val adapterItems = HomeStatus.values().map {
            getString(it.translationKey)
        }
        // The items are the same translated strings that validate compares against. The setText
        // call below passes filter false, so restoring the value does not filter the dropdown, and
        // a null stored status leaves the field empty.
        val adapter = ArrayAdapter(requireContext(), LayoutRes.dropdownItem, adapterItems)
        (binding?.inputLayout?.editText as? AutoCompleteTextView)?.setAdapter(adapter)
        (binding?.inputLayout?.editText as? AutoCompleteTextView)?.setText(
            formActivity.formViewModel.creditLineForm.userForm.home?.let { getString(it.translationKey) },
            false
        )
    }
}
