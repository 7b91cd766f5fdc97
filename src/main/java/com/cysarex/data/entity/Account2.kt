package com.cysarex.data.entity

import android.os.Parcelable
import app.util.isToday
import com.cysarex.utils.date.BkDateTime
import kotlinx.parcelize.Parcelize
import money.Amount

/**
 * A bank account as the app shows it: the user's own name, type and "pro" flag where they set
 * one, else the bank's ([providerName], [providerType]); its balance; and the state of its bank
 * connection ([status], [lastRefreshDateTime], [synchronizingStatus]).
 */
@Parcelize
data class Account2(
    val id: Long,
    val itemId: Long,
    val type: AccountType,
    val providerType: AccountType,
    val isPro: Boolean,
    val customName: String,
    val providerName: String,
    val balance: Amount,
    val status: AccountStatus,
    val isPaused: Boolean,
    val bankId: Long,
    val bkUpdatedDate: BkDateTime,
    val lastRefreshSuccessFull: BkDateTime?,
    val isHidden: Boolean,
    val updatedAt: BkDateTime,
    val usedForAnalysis: Boolean,
    val loandetails: LoanDetails?,
    val lastRefreshDateTime: BkDateTime,
    val ordinal: Int,
    val ordinalIsPro: Int,
    val statusCodeDescription: String?,
    val statusCodeInfo: String?,
    val tokenValidity: Int?,
    val isAutoScaEnabled: Boolean,
    val synchronizingStatus: AccountGroup,
) : Parcelable {
    val name: String get() = customName

    val amount: Amount get() = balance

    val amountValue: Double get() = balance.amountValue

    val currencyCode: String get() = balance.currencyCode

    val accountStatus: AccountStatus get() = status

    val loanDetails: LoanDetails? get() = loandetails

    val refreshDateTime: BkDateTime get() = lastRefreshDateTime

    /** When the bank connection last refreshed successfully, if ever. */
    val itemLastRefresh: BkDateTime? get() = lastRefreshSuccessFull

    val isChecking: Boolean get() = type == AccountType.CHECKING

    val isSavings: Boolean get() = type == AccountType.SAVINGS

    val isLoan: Boolean get() = type == AccountType.LOAN

    /** The bank has not given the account's kind yet. */
    val isTypeStale: Boolean get() = type == AccountType.PENDING

    /** A market account (securities, share savings plan): it has a capital and a performance. */
    val isTypeRecent: Boolean
        get() = type == AccountType.SECURITIES || type == AccountType.SHARE_SAVINGS_PLAN

    val isSynchronizing: Boolean get() = synchronizingStatus == AccountGroup.IN_PROGRESS

    /** The last refresh of the bank connection succeeded. */
    val isSynced: Boolean
        get() = lastRefreshSuccessFull != null && lastRefreshSuccessFull >= lastRefreshDateTime

    /** The bank refused the stored credentials: the user has to enter them again. */
    val isCredentialsDirty: Boolean
        get() = status == AccountStatus.LOGIN_FAILED || status == AccountStatus.NEED_PASSWORD_ROTATION

    /** The last refresh is not from today. */
    val isRefreshStale: Boolean get() = !lastRefreshDateTime.dateTime.isToday()

    /** The connection waits on the user: new credentials, or an action at the bank. */
    fun needsUserAction(): Boolean = status.isRequiresLogin || status.isRequiresAction
}
