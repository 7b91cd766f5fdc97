/*
 * Turns a network TransactionJson, plus optional TransactionMetadataJson, into a
 * TransactionEntity. Wherever metadata has a non-null value for a field, it wins over the JSON's
 * value. Other fields are copied straight from the JSON. Timestamps are parsed into kotlinx
 * Instants, and missed-cashback metadata becomes a TransactionMissedCashback.
 */
package mapper

import app.billing.MoneyFormatter
import app.billing.CurrencyProvider
import com.cysarex.database.entities.TransactionEntity
import com.cysarex.database.entities.TransactionMissedCashback
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import kotlinx.datetime.Instant

class TransactionMapper(
    private val moneyFormatter: MoneyFormatter,
    private val currencyProvider: CurrencyProvider
) {

    /**
     * If the toString of json.updatedAt, or of a non-null metadata.updatedAt, is not an ISO-8601
     * instant, Instant.parse throws and no entity is returned.
     */
    fun toEntity(
        json: TransactionJson,
        metadata: TransactionMetadataJson? = null,
    ): TransactionEntity {
        // Each field takes metadata first, then json, then a fallback. For categoryId, metadata 12
        // with json 7 gives 12; no metadata with a null json category id gives 0L. accountId has
        // no metadata source and falls back to 0L.
        return TransactionEntity(
            id = json.id,
            accountId = json.account.id ?: 0L,
            categoryId = metadata?.categoryId ?: json.category.id ?: 0L,
            amount = json.amount,
            currencyCode = json.currencyCode,
            description = json.description,
            date = json.date,
            isDeleted = json.isDeleted,
            rawDescription = json.rawDescription,
            note = metadata?.note ?: json.note,
            isChecked = metadata?.checked ?: json.checked,
            currentMonth = metadata?.currentMonth ?: json.currentMonth,
            showInApp = metadata?.showInApp ?: json.showInApp,
            showClientSide = json.showClientSide,
            updatedAt = Instant.parse(json.updatedAt.toString()),
            metadataUpdatedAt = metadata?.updatedAt?.let { Instant.parse(it.toString()) },
            future = json.future,
            optimizationVertical = metadata?.metadata?.optimization?.vertical ?: json.metadata?.optimization?.vertical ?: "",
            cashback = (metadata?.metadata?.missedCashbackMetadata ?: json.metadata?.missedCashbackMetadata)?.let {
                // The cashback block comes whole from metadata's inner metadata if that is
                // non-null, else from json's; fields are never mixed across the two, and cashback
                // stays null when both are absent.
                TransactionMissedCashback(
                    id = it.id,
                    amount = it.amount,
                    cashbackType = it.cashbackType,
                    merchantId = it.merchantId,
                    merchantName = it.merchantName,
                    canBeUnlocked = it.canBeUnlocked
                )
            }
        )
    }
}
