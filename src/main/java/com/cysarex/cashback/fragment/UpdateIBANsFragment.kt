/*
 * Shows a list of IBANs, lets the user add, edit, delete or select one, and reports changes to the
 * parent through the "result:ibans_updated" fragment result. The view model drives the screen. Its
 * state stream feeds applyState, which refreshes the controller's rows and switches the loading,
 * error and add-button views. Its one-shot events go through handleEvent to navigation or a
 * biometry launch. Deletion and selection share selectedIban: the delete dialog stores it, and a
 * later delete-confirmation result or a granted biometry result hands it to commitSelectedIban,
 * which clears it.
 */
package com.cysarex.cashback.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.ui.base2.BaseFragment
import app.ui.clicks.setSafeClickListener
import com.cysarex.cashback.controller.UpdateIBANsController
import com.cysarex.cashback.viewmodel.UpdateIBANsViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.entity.Iban
import com.cysarex.data.entity.IbanWithAccount
import com.cysarex.pincode.biometry.EnableBiometryContract
import app.ui.binding4.ButtonRowBinding
import app.ui.binding4.RecyclerStateBinding
import app.res.styles.showSnackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ids.BoolIds
import app.res.StringResources
import app.resources.ids.ViewIds

class UpdateIBANsFragment : BaseFragment() {

    private var _binding: RecyclerStateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: RecyclerStateBinding
        get() = _binding!!
    /**
     * Set when the delete dialog is confirmed and consumed once by commitSelectedIban.
     */
    private var selectedIban: Iban? = null
    /**
     * Set from a Navigate event. It skips the reload in onViewCreated when the view comes back,
     * and lets onIbanAddedResult close the screen.
     */
    private var hasAddedIban: Boolean = false
    private var errorBinding: ButtonRowBinding? = null
    private val viewModel: UpdateIBANsViewModel by viewModel()
    /**
     * Registered as a property so registration happens while the fragment is still being created,
     * before it can be started; the Boolean result goes to onPermissionResult.
     */
    private val activityLauncher = registerForActivityResult(EnableBiometryContract()) {
        onPermissionResult(it)
    }
    /**
     * Lazy, so it is first built in onViewCreated. The first callback saves an edited IBAN and the
     * second opens the delete prompt.
     */
    private val controller by lazy {
        UpdateIBANsController(
            { account ->
                onIbanUpdated(account)
            },
            ::showDeleteIbanAlert
        )
    }

    private fun onIbanUpdated(account: IbanWithAccount) {
        viewModel.updateIban(account)
        setFragmentResult("result:ibans_updated", Bundle())
    }

    private fun handleEvent(event: UpdateIBANsViewModel.Event) {
        if (event is UpdateIBANsViewModel.Event.Navigate) {
            // Example: isNew = true leaves the flag false, so the list reloads on return; isNew =
            // false sets it true.
            hasAddedIban = !event.isNew
            findNavController().U(
                ViewIds.ibanForm,
                UpdateIBANsFragmentDirections.SelectIbanToNewIban(event.isNew).build().toBundle()
            )
            setFragmentResult("result:ibans_updated", Bundle())
        } else if (event is UpdateIBANsViewModel.Event.DeleteIban) {
            findNavController().U(
                ViewIds.deleteConfirmation,
                RequestKeyArgs.Builder("action:delete_iban").build().toBundle()
            )
        } else if (event is UpdateIBANsViewModel.Event.RequestBiometry) {
            activityLauncher.launch(null)
        }
    }

    private fun onErrorStubInflated(stub: ViewStub, view: View) {
        // Binds the error row from the inflated stub view; the retry
        // listener in applyState is only attached once this binding exists.
        errorBinding = ButtonRowBinding.bind(view)
    }

    private fun onStateEvent(event: ConsumableEvent.Payload) {
        // Any payload that is not an UpdateIBANsViewModel.Event throws a ClassCastException here.
        handleEvent(event as UpdateIBANsViewModel.Event)
    }

    private fun onAddIbanClick(view: View) {
        viewModel.addIban()
    }

    private fun onDeleteIbanResult() {
        commitSelectedIban()
    }

    private fun onIbanAddedResult(bundle: Bundle) {
        // A missing key makes get return null, and null is not false, so only an explicit false
        // can reach the close path; everything else reloads the list.
        if (hasAddedIban && bundle.get("result:iban_added") == false) {
            if (!findNavController().e0()) {
                // Runs only when the e0 call returns false.
                activity?.finish()
            }
        } else {
            viewModel.reload()
        }
    }

    private fun showDeleteIbanAlert(account: IbanWithAccount) {
        // IBANs that cannot be deleted get a long toast instead of the dialog.
        if (!account.canDelete) {
            Toast.makeText(requireContext(), StringResources.cannotDeleteIban, Toast.LENGTH_LONG).show()
            return
        }
        AlertDialog.Builder(requireContext(), BoolIds.singleId)
            .r(StringResources.deleteIbanPrompt)
            .n(
                StringResources.deleteAction
            ) { di, i -> onDeleteDialogConfirm(account, di, i) }
            .i(StringResources.cancelAction) { di, i -> onDeleteDialogCancel(di, i) }
            .a()
            .show()
    }

    private fun onDeleteDialogCancel(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun onDeleteDialogConfirm(
        account: IbanWithAccount,
        di: DialogInterface,
        i: Int
    ) {
        // Only stored here; selection waits for the "action:delete_iban" result or a granted
        // biometry result.
        selectedIban = account.toIban()
        viewModel.deleteIban()
        di.dismiss()
    }

    private fun applyState(state: UpdateIBANsViewModel.State) {
        // A failed result becomes an empty list, so the controller drops stale rows.
        controller.setData(state.items.getOrNull() ?: emptyList(), state.hasSelection)

        binding.rvUpdateIban.alpha = if (state.isLoading) 0.3f else 1f
        binding.progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.layoutError.visibility = if (state.items.isFailure) View.VISIBLE else View.GONE
        binding.btnAddIban.visibility = if (state.items.isSuccess) View.VISIBLE else View.GONE

        // Making the ViewStub visible two lines above inflates it, which fires
        // onErrorStubInflated, so errorBinding exists by the first failure.
        if (state.items.isFailure) {
            errorBinding?.button?.setOnClickListener(::onRetryClick)
        }
        if (state.shouldShowSnackbar) {
            binding.rvUpdateIban.showSnackbar(StringResources.snackbarMessage, 0)
        }
    }

    private fun onRetryClick(view: View) {
        viewModel.reload()
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            commitSelectedIban()
        }
    }

    private fun commitSelectedIban() {
        // Does nothing when no IBAN was stored. Clearing it afterwards turns a repeated result
        // into a no-op.
        selectedIban?.run {
            viewModel.selectIban(this)
            setFragmentResult("result:ibans_updated", Bundle())
        }
        selectedIban = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerStateBinding.inflate(inflater, container, false)
            .apply {
                layoutError.setOnInflateListener { stub, view -> onErrorStubInflated(stub, view) }
            }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // errorBinding points into the same destroyed view hierarchy, so it is dropped together
        // with the main binding.
        errorBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvUpdateIban.adapter = controller.adapter
        // Skipped on return from the form, where onIbanAddedResult decides whether to reload.
        if (!hasAddedIban) {
            viewModel.reload()
        }

        viewModel.state.observe(viewLifecycleOwner, ::applyState)
        viewModel.events.observe(viewLifecycleOwner, PathConsumingObserver(::onStateEvent))
        binding.btnAddIban.setSafeClickListener(::onAddIbanClick)
        // These keys must match the request key passed to the confirmation destination and the key
        // the IBAN form sets.
        setFragmentResultListener("action:delete_iban") { _, _ -> onDeleteIbanResult() }
        setFragmentResultListener("result:iban_added") { _, bundle -> onIbanAddedResult(bundle) }
    }

    companion object
}
