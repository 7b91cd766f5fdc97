/*
 * Loads the bank details for the current transfer and pushes them into TransferPasswordActivity.
 * loadTransfers collects a repository flow on the IO dispatcher and switches to Main for each
 * emission. There it sets the account name, form fields and logo, then reads the fields back and
 * hands over the password fields sorted by type. The activity has to be set before loadTransfers,
 * because the id comes from its navigator once at launch.
 */
package com.cysarex.ui.transfer

import util.isNotNullOrEmpty
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.BankFormField
import com.cysarex.data.repository.AccountRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class TransferPasswordLoader {

    var activity: TransferPasswordActivity? = null
        set(value) {
            field = value
            // The activity clears this in onDestroy, which ends the collection.
            if (value == null) loadJob?.cancel()
        }

    private val repositoryLazy: Lazy<AccountRepository> = inject(AccountRepository::class.java)

    /**
     * Holds the one running collection, so a new load or a null activity can cancel it.
     */
    private var loadJob: Job? = null

    fun loadTransfers() {
        // A new scope is made on every call; the collection started by the previous call is
        // cancelled first.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            val repository = repositoryLazy.value
            // If the activity, its navigator or transferId is missing, the lookup uses 0.
            repository
                    .observeAccountsByBank(activity?.getTransferNavigator()?.transferId ?: 0)
                    .collect { data ->
                        data.firstOrNull()?.let { transfer: AccountWithBank ->
                            withContext(Dispatchers.Main) {
                                // Only the first row of each emission is used. An empty list or a
                                // row without a bank changes nothing on screen.
                                val bank = transfer.bank
                                if (bank != null) {
                                    activity?.setAccountName(transfer.accountName)

                                    activity?.setFormFields(bank.fields)
                                    if (bank.logoUrl.isNotNullOrEmpty()) {
                                        activity?.setBankLogo(bank.logoUrl)
                                    }
                                    // The fields are read back from the activity rather than taken
                                    // from bank.fields, so the list that setFormFields stored is
                                    // what gets filtered.
                                    val fields = activity?.getFormFields() ?: emptyList()
                                    val passwords = ArrayList<BankFormField>()
                                    // With no fields, the earlier passwordFields stay as they were
                                    // and showPasswordFields is not called.
                                    if (!fields.isEmpty()) {
                                        for (field in fields) {
                                            if (field.isPassword) {
                                                passwords.add(field)
                                            }
                                        }
                                        // sortWith is stable, so password fields with the same
                                        // type keep their form order.
                                        passwords.sortWith(compareBy(BankFormField::type))
                                        activity?.passwordFields = passwords
                                        activity?.showPasswordFields()
                                    }
                                }
                            }
                        }
                    }

        }
    }
}
