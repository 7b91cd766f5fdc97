/*
 * Collects four monthly amounts for the credit-line form: a home-owner amount, a tenant amount,
 * another charge and another credit. onViewCreated shows only the home field that matches the home
 * status stored in the shared user form. It then fills each field from that form. validate parses
 * all four fields and marks each failing one with the required-field error. Only when every check
 * passes does it write the values back into the same user form.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.creditline.CreditLineUserForm.HomeStatus
import app.ui.binding3.TextInputFormBinding

internal class CLChargeFragment : CLBaseFragment() {

  private var binding: TextInputFormBinding? = null

  override fun validate(): Boolean {

    // toIntOrNull returns null for blank text, non-digit text or a number outside the Int range,
    // so each of those counts as missing.
    val homeOwner =
      binding?.firstInput?.editText?.text?.toString()?.toIntOrNull()
    val homeTenant =
      binding?.secondInput?.editText?.text?.toString()?.toIntOrNull()

    val otherCharge =
      binding?.thirdInput?.editText?.text?.toString()?.toIntOrNull()

    val otherCredit =
      binding?.fourthInput?.editText?.text?.toString()?.toIntOrNull()

    // A home amount is only required when it matches the form's home status
    val validateHomeOwner =
      formActivity.formViewModel.creditLineForm.userForm.home == HomeStatus.OWNER_WITH_CREDIT && homeOwner != null ||
        formActivity.formViewModel.creditLineForm.userForm.home != HomeStatus.OWNER_WITH_CREDIT
    // Example: with home TENANT, an empty first field still passes the owner check through its
    // second branch, while an empty second field fails here.
    val validateHomeTenant =
      formActivity.formViewModel.creditLineForm.userForm.home == HomeStatus.TENANT && homeTenant != null ||
        formActivity.formViewModel.creditLineForm.userForm.home != HomeStatus.TENANT

    val validateOtherCharge =
      otherCharge != null
    val validateOtherCredit =
      otherCredit != null

    // All four error states are set before the combined check, so every failing field shows its
    // message at the same time.
    binding?.firstInput?.error =
      if (validateHomeOwner) null else getString(app.res.StringResources.fieldRequiredError)
    binding?.secondInput?.error =
      if (validateHomeTenant) null else getString(app.res.StringResources.fieldRequiredError)

    binding?.thirdInput?.error =
      if (validateOtherCharge) null
      else getString(app.res.StringResources.fieldRequiredError)

    binding?.fourthInput?.error =
      if (validateOtherCredit) null
      else getString(app.res.StringResources.fieldRequiredError)

    val valid =
      validateHomeOwner && validateHomeTenant && validateOtherCharge && validateOtherCredit
    if (valid) {
      formActivity.formViewModel.creditLineForm.userForm.let {
        // A home amount can be null here only when its field does not apply to the status, and it
        // is then stored as 0.
        it.homeOwner = homeOwner ?: 0
        it.homeTenant = homeTenant ?: 0
        it.otherCharge = otherCharge
        it.otherCredit = otherCredit
        // Assigning the form back goes through the userForm property's setter, so that setter runs
        // even though the object is the same one.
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
    return TextInputFormBinding.inflate(inflater, container, false).also {
      binding = it
    }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding once the view is gone keeps the old view from being held, and the
    // null-safe calls then do nothing.
    binding = null
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Any status other than the two handled here hides both home fields, matching validate, which
    // then requires neither.
    when (formActivity.formViewModel.creditLineForm.userForm.home) {
      HomeStatus.OWNER_WITH_CREDIT -> {
        binding?.firstInput?.visibility = View.VISIBLE
        binding?.secondInput?.visibility = View.GONE
      }
      HomeStatus.TENANT -> {
        binding?.firstInput?.visibility = View.GONE
        binding?.secondInput?.visibility = View.VISIBLE
      }
      else -> {
        binding?.firstInput?.visibility = View.GONE
        binding?.secondInput?.visibility = View.GONE
      }
    }

    binding?.firstInput?.editText?.setText(
      formActivity.formViewModel.creditLineForm.userForm.homeOwner?.toString()
        ?: ""
    )
    binding?.secondInput?.editText?.setText(
      formActivity.formViewModel.creditLineForm.userForm.homeTenant?.toString()
        ?: ""
    )
    // These two fields default to "0" rather than empty, so they pass validation unless the user
    // clears them.
    binding?.thirdInput?.editText?.setText(
      formActivity.formViewModel.creditLineForm.userForm.otherCharge?.toString()
        ?: "0"
    )
    binding?.fourthInput?.editText?.setText(
      formActivity.formViewModel.creditLineForm.userForm.otherCredit?.toString()
        ?: "0"
    )
  }
}
