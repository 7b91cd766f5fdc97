/*
 * Asks for a first name and accepts it when it is not blank, holds no digit and is shorter than
 * 256 characters. It stores a transformed version of the name in the shared user form.
 * onViewCreated sets up keyboard hiding for the input and refills it from the stored name.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.date.TextNormalizer
import app.ui.binding3.DetailInputBinding
import app.date.KeyboardUtils
import app.util.containsDigit
import util.isNotNullOrBlank
import app.util.replaceSeparatorsWithSpaces

internal class CLFirstNameFragment : CLBaseFragment() {

  private var binding: DetailInputBinding? = null

  override fun validate(): Boolean {
    val firstName = binding?.inputLayout?.editText?.text?.toString().orEmpty()

    // The length test runs on the raw text. For example, a 255-character name passes and a
    // 256-character one fails.
    val valid = firstName.isNotNullOrBlank() &&
        !(firstName.containsDigit()) &&
        firstName.length < 256

    binding?.inputLayout?.error =
      if (valid) null
      else getString(app.res.StringResources.invalidFieldError)

    if (valid) {
      formActivity.formViewModel.creditLineForm.userForm.let {
        // The stored value results from replaceSeparatorsWithSpaces followed by
        // TextNormalizer.normalize on the raw text, so it can differ from what was checked above.
        it.firstName = TextNormalizer.normalize(firstName.replaceSeparatorsWithSpaces())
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
    return DetailInputBinding.inflate(inflater, container, false).also {
      binding = it
    }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.inputLayout?.let { KeyboardUtils.hideKeyboardOnFocus(it) }

    // Refilling shows the stored, already transformed name rather than the text the user
    // originally typed.
    binding?.inputLayout?.editText?.setText(
      formActivity.formViewModel.creditLineForm.userForm.firstName
    )
  }
}
