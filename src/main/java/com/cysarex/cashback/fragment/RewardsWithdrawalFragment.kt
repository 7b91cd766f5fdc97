/*
 * Builds the withdrawal form in Compose from the view model's state and turns the view model's
 * navigation events into actions. onViewCreated wires those events, feeds each new rewards value
 * back to the view model, starts watching the validated rewards and loads the IBANs. The form
 * shows the amount, editable first and last names and the main IBAN; the name fields go to
 * submitName. Incoming events start the withdrawal, open the congrats screen, launch the add-IBAN
 * flow or rerun a retry.
 */
package com.cysarex.cashback.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import app.cashback.home.WithdrawalCongratsFragmentArgs
import app.resources.ids.ViewIds
import app.ui.base2.BaseFragment
import com.cysarex.R
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.cashback.viewmodel.RewardsWithdrawalViewModel
import com.cysarex.cashback.viewmodel.RewardsWithdrawalViewModel.InputError
import com.cysarex.cashback.viewmodel.RewardsWithdrawalViewModel.UiEvent
import com.cysarex.core.framework.PathConsumingObserver
import com.teltaren.iban.addiban.AddIbanContract
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The rewards screen's withdrawal form (start destination of the rewards graph): the validated cashback, the
 * holder's names, the IBAN it is paid to (or one to add), and the submit that pays it out.
 */
internal class RewardsWithdrawalFragment : BaseFragment() {

    private val viewModel: RewardsWithdrawalViewModel by viewModel()

    /**
     * It is registered as a property so it exists before the fragment starts, as the activity
     * result API requires; false means nothing was added, and the list is left as it is.
     */
    private val addIban = registerForActivityResult(AddIbanContract()) { added -> if (added) viewModel.loadIbans() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { Form() } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are matched by type and any other path is ignored. A finished cash-out does not
        // navigate: it starts the withdrawal. A congrats path passes its withdrawal to the
        // congrats screen as that screen's argument.
        viewModel.getNavigation().observe(viewLifecycleOwner, PathConsumingObserver { path ->
            when (path) {
                is UiEvent.CashOutDone -> viewModel.startWithdrawal(path.cashbackWithdrawal)
                is CashbackViewModel.Path.CashOutCongrats -> findNavController().navigate(
                    ViewIds.withdrawalCongratsAction, WithdrawalCongratsFragmentArgs.Builder(path.withdrawal).build().toBundle()
                )
                is UiEvent.AddNewIban -> addIban.launch(path.hasIban)
                // The view model decides which action to rerun.
                UiEvent.Retry -> viewModel.runRetryAction()
                else -> {}
            }
        })
        // Each distinct, non-null rewards value from the state goes back to setRewards;
        // distinctUntilChanged stops the same value from being set twice in a row.
        viewModel.getState().map { it.rewards }.distinctUntilChanged().observe(viewLifecycleOwner) { it?.let(viewModel::setRewards) }
        viewModel.observeValidatedRewards()
        // The IBANs are loaded each time the view is created, and again after an IBAN is added.
        viewModel.loadIbans()
    }

    @androidx.compose.runtime.Composable
    private fun Form() {
        // An empty State is shown until the LiveData first emits.
        val state by viewModel.getState().observeAsState(RewardsWithdrawalViewModel.State())
        // Because remember is keyed on the autocomplete value, the typed name is reset whenever
        // that value changes; typing itself never writes back to the state.
        var firstName by remember(state.autoCompleteFirstName) { mutableStateOf(state.autoCompleteFirstName.orEmpty()) }
        var lastName by remember(state.autoCompleteLastName) { mutableStateOf(state.autoCompleteLastName.orEmpty()) }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The text is empty while the rewards or their validated amount are null.
            Text(state.rewards?.validated?.stringValue.orEmpty())
            OutlinedTextField(
                value = firstName, onValueChange = { firstName = it }, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.firstNameLabel)) },
                isError = InputError.INVALID_FIRSTNAME in state.inputErrors,
                supportingText = { if (InputError.INVALID_FIRSTNAME in state.inputErrors) Text(stringResource(R.string.withdrawal_invalid_first_name)) },
            )
            OutlinedTextField(
                value = lastName, onValueChange = { lastName = it }, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.lastNameLabel)) },
                isError = InputError.INVALID_LASTNAME in state.inputErrors,
                supportingText = { if (InputError.INVALID_LASTNAME in state.inputErrors) Text(stringResource(R.string.withdrawal_invalid_last_name)) },
            )
            // The label and the IBAN go on two lines, and a missing part is left out; with no
            // label, only the IBAN shows.
            state.mainIban?.let { Text(listOfNotNull(it.label, it.iban).joinToString("\n")) }
            OutlinedButton(onClick = { viewModel.requestAddIban() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.addIbanTitle))
            }
            // Submit stays disabled while loading and until both an IBAN and the rewards are
            // known; name problems come back as inputErrors and show under each field.
            Button(
                onClick = { viewModel.submitName(firstName, lastName) }, modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading && state.mainIban != null && state.rewards != null,
            ) { Text(stringResource(R.string.validate)) }
        }
    }
}
