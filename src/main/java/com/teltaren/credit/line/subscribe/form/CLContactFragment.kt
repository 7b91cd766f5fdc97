/*
 * Asks for an e-mail address and checks it against Android's Patterns.EMAIL_ADDRESS. When it
 * passes, the address is saved into the shared user form, and onViewCreated refills the field from
 * that form.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding3.SingleInputBinding
import android.util.Patterns
import app.util.matchesFully

internal class CLContactFragment : CLBaseFragment() {

  private var binding: SingleInputBinding? = null

  override fun validate(): Boolean {
    // orEmpty turns a missing binding or missing text into an empty string, so the check below
    // still gets a string to test.
    val email =
      binding?.inputLayout?.editText?.text?.toString().orEmpty()
    val valid =
      Patterns.EMAIL_ADDRESS
        .matchesFully(email)

    binding?.inputLayout?.error =
      if (valid) null else getString(app.res.StringResources.invalidFieldError)

    // The address is stored exactly as typed and only when valid. Otherwise the previously stored
    // address stays.
    if (valid) {
      formActivity.formViewModel.creditLineForm.userForm.let {
        it.email = email
        formActivity.formViewModel.creditLineForm.userForm = it
      }
    }

    return valid
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return SingleInputBinding.inflate(inflater, container, false).also {
      binding = it
    }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shows the stored address, so returning to this step keeps the last accepted value.
    binding?.inputLayout?.editText?.setText(
      formActivity.formViewModel.creditLineForm.userForm.email
    )

  }
}
