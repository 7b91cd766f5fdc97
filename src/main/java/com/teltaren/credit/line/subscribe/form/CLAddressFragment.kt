/*
 * Collects street address, city and postal code as one form step. validate checks each field, sets
 * or clears its inline error, and only when all three pass copies the separator-normalized values
 * into the credit-line user form held by the form activity's view model. onViewCreated fills the
 * inputs from that same form, so returning to this step shows what was saved earlier.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.StringResources
import app.ui.binding3.ThreeInputBinding
import app.util.containsDigit
import util.isNotNullOrBlank
import app.util.replaceSeparatorsWithSpaces

internal class CLAddressFragment : CLBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. While it is null, validate reads every
     * field as an empty string and returns false without touching any error.
     */
    private var binding: ThreeInputBinding? = null

    override fun validate(): Boolean {
        // The input order is not the field order: firstInput holds the address, secondInput the
        // city and thirdInput the postal code.
        val address = binding?.firstInput?.editText?.text?.toString().orEmpty()
        val postalCode = binding?.thirdInput?.editText?.text?.toString().orEmpty()
        val city = binding?.secondInput?.editText?.text?.toString().orEmpty()
        val addressOk = address.isNotNullOrBlank()
        // The postal code must be exactly 5 characters and must also pass containsDigit. For
        // example "75001" passes, while "7500" fails on length.
        val postalOk = postalCode.length == 5 && postalCode.containsDigit()
        val cityOk = city.isNotNullOrBlank() && !city.containsDigit()

        binding?.apply {
            firstInput.error =
                if (addressOk) null else getString(StringResources.errorInvalidField)
            thirdInput.error =
                if (postalOk) null else getString(StringResources.errorInvalidPostalCode)
            secondInput.error =
                if (cityOk) null else getString(StringResources.errorInvalidField)
        }

        // Saving only after all three checks pass keeps a partly valid entry from overwriting
        // values already stored in the user form.
        if (addressOk && postalOk && cityOk) {
            formActivity.formViewModel.creditLineForm.userForm.apply {
                this.address = address.replaceSeparatorsWithSpaces()
                this.postalCode = postalCode.replaceSeparatorsWithSpaces()
                this.city = city.replaceSeparatorsWithSpaces()
                formActivity.formViewModel.creditLineForm.userForm = this
            }
        }
        return addressOk && postalOk && cityOk
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThreeInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            firstInput.editText?.setText(formActivity.formViewModel.creditLineForm.userForm.address)
            thirdInput.editText?.setText(formActivity.formViewModel.creditLineForm.userForm.postalCode)
            secondInput.editText?.setText(formActivity.formViewModel.creditLineForm.userForm.city)
        }
    }
}
