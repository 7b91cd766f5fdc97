/*
 * Holds ready-to-display data for one bank entry: bank name and icon, refresh text and its color,
 * an optional status badge, error details and the bank's accounts. Colors are passed as resource
 * ids, so the view only resolves them.
 */
package app.home.data

import androidx.annotation.ColorRes
import com.cysarex.R
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountType
import com.cysarex.utils.date.BkDateTime
import money.Amount

data class ItemAccountHome(
    val id: Long,
    val bankName: String?,
    val bankIconUrl: String?,
    val refreshDate: String,
    val pastilType: PastilType?,
    val errorAccountId: Long,
    val errorMessage: String,
    val errorDrawable: Int?,
    val accountList: List<Account>,
    @ColorRes
    val refreshDateColor: Int,
    @ColorRes
    val strokeColor: Int?,
    @ColorRes
    val primaryColor: Int?,
    val isRefreshing: Boolean,
    val messageBottomText: String?,
    val ctaBottomText: String?
) {
    /**
     * One account row, where formattedAmount and amountEndOfMonth are ready-made strings, while
     * amount, codeStatus and lastRefreshDateTime keep the raw values.
     */
    data class Account (
        val id: Long,
        val name: String,
        val amount: Amount,
        val formattedAmount: String,
        val type: AccountType,

        @ColorRes
        val nameColor: Int,
        @ColorRes
        val amountColor: Int,
        val lastRefreshDateTime: BkDateTime,
        val amountEndOfMonth: String?,
        val codeStatus: AccountStatus,
        val isAccountApp2appSca : Boolean
    )

    /**
     * Each badge type carries its color resource, and ITEM_NOT_REFRESH and ITEM_ERROR share
     * apricot200.
     */
    enum class PastilType (
        @ColorRes
        val colorRes: Int,
    ) {
        ITEM_NOT_REFRESH(R.color.apricot200),
        ITEM_ERROR(R.color.apricot200),
        ITEM_DISCONNECTED(R.color.strawberry200),
        ITEM_ARCHIVED(R.color.grey500);
    }
}
