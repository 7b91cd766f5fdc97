/*
 * Builds the VmTransferAccount view model from a TransferAccountDetailed, formatting the IBAN
 * through a string resource and the AmountFactory total through MoneyFormatter. toTransferAccount
 * also loads the item's accounts from AccountRepository, blocking the calling thread while it
 * does.
 */
package transfer

import android.content.Context
import app.account.AccountRepository
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import com.cysarex.R
import com.cysarex.data.entity.TransferAccountDetailed
import kotlinx.coroutines.runBlocking

internal class TransferAccountMapper(
        private val context: Context,
        private val currencyFormatter: MoneyFormatter,
        private val currencyConverter: AmountFactory,
        private val accountRepository: AccountRepository
) {

    /**
     * Needs at least four characters: for "FR7612345678901234" the resource gets "FR76" and
     * "1234"; null or shorter input gives an empty string, not null.
     */
    private fun formatIban(iban: String?): String {
        if (iban != null && iban.length >= 4) {
            return context.getString(R.string.transfer_account_iban, iban.substring(0, 4), iban.substring(iban.length - 4))
        }
        return ""
    }

    /**
     * Returns the first loaded account's bankId, or 0 when the item has none.
     */
    private fun fetchFirstTransactionAmount(itemId: Long): Long {
        return runBlocking {
            val accounts = accountRepository.loadAccounts(itemId)
            accounts.firstOrNull()?.bankId ?: 0L
        }
    }

    fun toTransferAccount(json: TransferAccountDetailed): VmTransferAccount {
        val iban = formatIban(json.iban)
        json.balance
        val amount = currencyFormatter.format2(currencyConverter.totalOf(json))
        return VmTransferAccount(json.id, json.name, fetchFirstTransactionAmount(json.item.id), json.bankName, json.item.id, json.item.bankName, json.iban, iban, amount, json.item.transfersAllowed, json.isInternal)
    }

}
