/*
 * Holds one stock position as raw numbers alongside preformatted display strings, and derives its
 * share of a total and a per-unit price.
 */
package app.model.account

import money.Amount
import org.joda.time.DateTime

data class StockAccount(
    val name: String,
    val value: Double,
    val valueFormatted: String,
    val valueTotal: Double,
    val currentPrice: Double,
    val currentPriceFormatted: String,
    val quantity: Double?,
    val unrealizedGainLossValue: Double?,
    val unrealizedGainLossFormatted: String,
    val unrealizedGainLossPercent: Double?,
    val averagePurchasePrice: Amount,
    val date: DateTime?
) {
/**
 * For example, value 250 and valueTotal 1000 give 25.0; a zero valueTotal yields Infinity or NaN
 * under Double division.
 */
val valuePercent: Double
    get() = value / valueTotal *100

    /**
     * Null when quantity is null; otherwise value 300 over quantity 4 gives 75.0.
     */
    val pricePerUnit: Double?
        get() = quantity?.let {
            value / it
        }
}
