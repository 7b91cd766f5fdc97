/*
 * Lets the user pick a civil status from a dropdown of translated labels and stores the matching
 * enum value in the shared user form. onViewCreated builds the list from CivilStatus.values() and
 * shows the current choice. validate maps the field's text back to an enum by comparing it with
 * each translated label.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.creditline.CreditLineUserForm
import app.ui.binding3.SecondInputBinding

internal class CLCivilStatusFragment : CLBaseFragment() {

  private var binding: SecondInputBinding? = null

  override fun validate(): Boolean {

    // Matching uses exact equality with a translated label. Typed text that differs from every
    // label, even by case or a trailing space, gives null and fails.
    val civilStatus =
      CreditLineUserForm.CivilStatus.values().find {
        getString(it.translationKey) == binding?.inputLayout?.editText?.text?.toString()
      }

    binding?.inputLayout?.error =
      if (civilStatus != null) null
      else getString(app.res.StringResources.invalidFieldError)

    // When nothing matches, the stored civil status is left as it was.
    if (civilStatus != null) {
      formActivity.formViewModel.creditLineForm.userForm.let {
        it.civilStatus = civilStatus
        formActivity.formViewModel.creditLineForm.userForm = it
      }
    }

    return civilStatus != null
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return SecondInputBinding.inflate(inflater, container, false).also {
      binding = it
    }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The dropdown uses the same translated labels that validate compares against, so any picked
    // item maps back to its enum. The later setText passes false, so showing the stored choice
    // does not filter the list.
    val adapter =
      ArrayAdapter(
        requireContext(),
        app.res.LayoutRes.dropdownItem,
        CreditLineUserForm.CivilStatus.values().map {
          getString(it.translationKey)
        })

    (binding?.inputLayout?.editText as? AutoCompleteTextView)?.setAdapter(
      adapter
    )

    (binding?.inputLayout?.editText as? AutoCompleteTextView)?.setText(
      formActivity.formViewModel.creditLineForm.userForm.civilStatus?.let { getString((it.translationKey)) },
      false
    )

  }
}
