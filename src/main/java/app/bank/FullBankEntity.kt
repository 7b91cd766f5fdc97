/*
 * Pairs one BankEntity with a list of further BankEntity records.
 */
package app.bank

import com.cysarex.database.entities.BankEntity

data class FullBankEntity(
    val bankEntity: BankEntity,
    val bankChildEntity: List<BankEntity>
)
