/*
 * Holds the display fields of a transfer account.
 */
package transfer

import android.text.TextUtils

data class VmTransferAccount(
        val id: Long,
        val name: String?,
        val bankId: Long,
        val bankName: String?,
        val itemId: Long,
        val itemBankName: String?,
        val iban: String?,
        val formattedIban: String?,
        val formattedAmount: String?,
        val isTransferEnabled: Boolean,
        val isInternal: Boolean
) {

    /**
     * hasFormattedAmount checks only for null, while the other two also treat an empty string as
     * absent.
     */
    fun hasFormattedAmount() = formattedAmount != null
    fun hasBankName() = !TextUtils.isEmpty(bankName)
    fun hasIban() = !TextUtils.isEmpty(iban)

}
