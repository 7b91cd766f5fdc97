/*
 * Converts stock JSON into database entities and entities into the Stock domain model. Every
 * monetary field is wrapped in an Amount in the stock's currency, and a null value stays null.
 * Dates are held as kotlinx Instant in the entity. They turn into Joda LocalDate and DateTime for
 * the model, and come from BkDateTime on the way in, always through epoch milliseconds.
 */
package app.mapper

import app.billing.CurrencyProvider
import com.cysarex.data.entity.Stock
import com.cysarex.database.entities.StockEntity
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.StockJson
import money.Amount
import org.joda.time.DateTime
import org.joda.time.LocalDate
import kotlinx.datetime.Instant

internal class StockMapper(
    private val currencyProvider: CurrencyProvider
) {
    fun toStockModel(stock: StockEntity): Stock {
        // The currency is resolved once and shared by every amount of the stock
        val currency = currencyProvider.currencyFor(stock.currencyCode)
        // Each amount is converted to Double before wrapping. A null label becomes an empty
        // string. LocalDate built from milliseconds reads the instant in the default time zone, so
        // near midnight the day can differ from the UTC day.
        return Stock(
            id = stock.id,
            currentPrice = stock.currentPrice?.let { price -> Amount(price.toDouble(), currency) },
            quantity = stock.quantity,
            totalValue = stock.totalValue?.let { total -> Amount(total.toDouble(), currency) },
            averagePurchasePrice = stock.averagePurchasePrice?.let {  avg -> Amount(avg.toDouble(), currency) },
            currencyCode = stock.currencyCode,
            label = stock.label ?: "",
            valueDate = LocalDate(stock.valueDate.toEpochMilliseconds()),
            updatedAt = DateTime(stock.updatedAt.toEpochMilliseconds()),
            accountId = stock.accountId,
            unrealizedGainLossValue = stock.unrealizedGainLossValue?.let { gain -> Amount(gain.toDouble(), currency)},
            unrealizedGainLossPercent = stock.unrealizedGainLossPercent,
            isDeleted = stock.isDeleted
        )
    }

    /**
     * valueDate is wrapped in BkDateTime before conversion, while updatedAt is already one. A
     * stock with no account gets accountId 0L, and a null label is stored as an empty string.
     */
    fun toStockEntity(json: StockJson): StockEntity = StockEntity(
        id = json.id,
        currentPrice = json.currentPrice,
        quantity = json.quantity,
        totalValue = json.totalValue,
        averagePurchasePrice = json.averagePurchasePrice,
        currencyCode = json.currencyCode,
        label = json.label ?: "",
        valueDate = toInstant(BkDateTime(json.valueDate)),
        updatedAt = toInstant(json.updatedAt),
        accountId = json.account?.id ?: 0L,
        unrealizedGainLossValue = json.unrealizedGainLossValue,
        unrealizedGainLossPercent = json.unrealizedGainLossPercent,
        isDeleted = json.isDeleted
    )

    /**
     * Keeps millisecond precision; for example, millis 1500 give an Instant 1.5 seconds after the
     * epoch.
     */
    fun toInstant(date: BkDateTime): Instant = Instant.fromEpochMilliseconds(date.millis)
}
