/*
 * Models a single bank transaction as an immutable record of account, date, category, amount,
 * refund and cashback data, and exposes its amount through AmountSource. Derived values come from
 * the other fields: the refund-adjusted remaining amount is recomputed on each read, while the
 * small-amount and cashback flags are fixed once at construction.
 */
package app.transactions

import app.util.isNotNullOrEmpty
import com.cysarex.data.entity.Category
import com.cysarex.utils.date.BkLocalDate
import com.cyrotia.network.dto.json.transaction.CashbackType
import credit.Credit
import money.Amount
import money.AmountSource
import kotlin.math.abs

data class Transaction(
    val id: Long,
    val isNew: Boolean,
    val isHidden: Boolean,
    val isFuture: Boolean,
    val isInternalTransfer: Boolean,
    val isDebit: Boolean,
    val isPro: Boolean,
    val accountId: Long,
    val accountName: String,
    val bankName: String,
    val bankLogo: String,
    val dateHasBeenMoved : Boolean,
    val date: BkLocalDate,
    val movedDate: BkLocalDate,
    val categoryId: Long,
    val category: Category,
    val parentCategoryId: Long,
    val hasCustomCategory: Boolean,
    val categoryCustomColor: String,
    val categoryCustomIcon: String,
    val description: String,
    val fullDescription: String,
    val detail: String,
    val amount: Amount,
    val note : String?,
    val isMarked: Boolean,
    val optimizationVertical: String?,
    val refunding: List<Refund>,
    val refundBy: List<Refund>,
    val creditEligible: Credit.Offer,
    val formattedAmount: String,
    private val cashbackId: String?,
    val cashbackAmount: Double?,
    val formattedCashbackAmount: String?,
    val cashbackType: CashbackType?,
    val merchantId: String?,
    val merchantName: String?,
    val canBeUnlocked: Boolean,
    val expenseType: ExpenseType,
) : AmountSource {
    override val amountValue: Double
        get() = amount.asDouble()
    /**
     * Falls back to an empty string when the amount has no currency code.
     */
    override val currencyCode: String
        get() = amount.currencyCode.orEmpty()

    // Small amounts (0.01 to 100) whose full description mentions "bankin'"
    val isSmallBankinAmount: Boolean =
        (amountValue in 0.01..100.0) && fullDescription.contains("bankin'", ignoreCase = true)

    /**
     * Recomputed on every read and never negative; refunding takes precedence over refundBy when
     * both are filled.
     */
    val remainingAmount: Double
        get() {
            return when {
                // Example: amount -50 with refunds totalling 20 gives 30; refunds totalling 60
                // exceed 50 and give 0.
                refunding.isNotEmpty() -> {
                    val totalRefundingAmount = refunding.sumOf { it.amount }
                    if (abs(totalRefundingAmount) > abs(amount.asDouble())) {
                        0.0
                    } else {
                        abs(amount.asDouble()) - abs(totalRefundingAmount)
                    }
                }
                // The sum is compared signed here; amount -50 with refundBy totalling 20 gives
                // abs(20 - 50) = 30.
                refundBy.isNotEmpty() -> {
                    val totalRefundByAmount = refundBy.sumOf { it.amount }
                    if (totalRefundByAmount > abs(amount.asDouble())) {
                        0.0
                    } else {
                        abs(totalRefundByAmount + amount.asDouble())
                    }
                }
                else -> abs(amount.asDouble())
            }
        }

    /**
     * Evaluated once at construction from the private cashback id, which is otherwise not exposed.
     */
    val isCashbackPresent: Boolean = isNotNullOrEmpty(cashbackId)
}
