/*
 * Form step with two dropdowns, one for the contract type and one for the job category, each
 * filled with the translated names of its enum values. validate maps the text of each field back
 * to an enum value by exact string comparison against those names. It sets or clears a required
 * error on each field separately, and only when both fields match does it store them in the shared
 * user form as contractType and categoryPro. onViewCreated attaches both adapters and then
 * restores any stored choices, so reopening the step shows the earlier selections.
 */
package com.teltaren.credit.line.subscribe.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.creditline.CreditLineUserForm.ContractType
import app.creditline.CreditLineUserForm.JobCategory
import app.ui.binding3.TwoInputBinding
import app.res.LayoutRes
import app.res.StringResources

class CLJobFragment : CLBaseFragment() {

    // ==============
    // Properties
    // ==============
    // Binding is only valid between onCreateView and onDestroyView
    private var binding: TwoInputBinding? = null

    override fun validate(): Boolean {
        var chosenContractType: ContractType? = null
        // Walks the values in declaration order and stops at the first translated name equal to
        // the text of the first field. The field text is read again on each pass, but it does not
        // change during the loop.
        for (contractType in ContractType.values()) {
            val statusText = getString(contractType.translationKey)
            val inputText = binding?.firstInput?.editText?.text?.toString()
            if (statusText == inputText) {
                chosenContractType = contractType
                break
            }
        }
        var chosenJobCategory: JobCategory? = null
        // Same matching for the second field against the JobCategory names. A null binding makes
        // inputText null, and getString never returns null, so no name matches and the category
        // stays null.
        for (jobCategory in JobCategory.values()) {
            val statusText = getString(jobCategory.translationKey)
            val inputText = binding?.secondInput?.editText?.text?.toString()
            if (statusText == inputText) {
                chosenJobCategory = jobCategory
                break
            }
        }
        // Both errors are set before the result is decided, so a single call marks every missing
        // field rather than stopping at the first.
        binding?.firstInput?.error = if (chosenContractType == null) getString(StringResources.errorRequired) else null
        binding?.secondInput?.error = if (chosenJobCategory == null) getString(StringResources.errorRequired) else null
        val isFormValid = chosenContractType != null && chosenJobCategory != null
        // Both values are written together; if either one is missing, neither is written.
        if (isFormValid) {
            val creditLineFormRequest = formActivity.formViewModel.creditLineForm
            val creditLineUserForm = creditLineFormRequest.userForm
            creditLineUserForm.contractType = chosenContractType
            creditLineUserForm.categoryPro = chosenJobCategory
            creditLineFormRequest.userForm = creditLineUserForm
        }
        return isFormValid
    }

    // ==============
    // Binding
    // ==============

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TwoInputBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter order follows values(), which is the same order validate searches.
        val contractTypeAdapterItems = ContractType.values().map {
            getString(it.translationKey)
        }
        val contractTypeAdapter = ArrayAdapter(requireContext(), LayoutRes.dropdownItem, contractTypeAdapterItems)
        val jobCategoryAdapterItems = JobCategory.values().map {
            getString(it.translationKey)
        }
        // Each as? cast gives null if the edit text is not an AutoCompleteTextView, and then both
        // the adapter and the restore for that field are skipped. The setText calls below pass
        // filter false, so restoring a choice does not filter its dropdown, and a null stored
        // value leaves the field empty.
        val jobCategoryAdapter = ArrayAdapter(requireContext(), LayoutRes.dropdownItem, jobCategoryAdapterItems)
        (binding?.firstInput?.editText as? AutoCompleteTextView)?.setAdapter(contractTypeAdapter)
        (binding?.secondInput?.editText as? AutoCompleteTextView)?.setAdapter(jobCategoryAdapter)

        // Fill data
        (binding?.firstInput?.editText as? AutoCompleteTextView)?.setText(
            formActivity.formViewModel.creditLineForm.userForm.contractType?.let { getString(it.translationKey) },
            false
        )
        (binding?.secondInput?.editText as? AutoCompleteTextView)?.setText(
            formActivity.formViewModel.creditLineForm.userForm.categoryPro?.let { getString(it.translationKey) },
            false
        )
    }
}
