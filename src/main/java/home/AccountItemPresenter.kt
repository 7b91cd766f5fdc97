/*
 * Turns one AccountWithBank, or the whole list of accounts, into display values for a home-screen
 * account item: colour ids, status text, an error message and icon, a badge state and titles for
 * accounts that need a web-view sync. Most methods are ordered when-chains, so the first matching
 * branch decides the result, and reordering branches changes what users see. requiresAction is the
 * shared predicate behind the colour, text, badge and message decisions. A true isSyncEnabled
 * short-circuits it and most other methods before any status is read. No mutable state is held;
 * isSyncStale reads the current time, so results can change from one day to the next.
 */
package home

import app.billing.MoneyFormatter
import app.home.data.ItemAccountHome
import app.ui3.ResourceFormatter
import util.isNotNullOrEmpty
import com.cysarex.R
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.AccountsCoverage
import com.cysarex.data.entity.AccountGroup as SynchronizingStatus
import com.cysarex.data.entity.SyncFrequency
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.utils.date.BkDateTime

/**
 * Keeps only the injected formatters, so the methods can be called in any order and repeatedly for
 * the same account.
 */
class AccountItemPresenter(
    private val formatter: ResourceFormatter,
    private val currencyFormatter: MoneyFormatter
) {

    /**
     * True only when bankLoginUrl is non-null and bankLabel lies more than two days before now;
     * for example, three days ago gives true and one day ago gives false.
     */
    private fun isSyncStale(account: AccountWithBank): Boolean {
        return account.bankLoginUrl != null &&
            account.bankLabel.isBefore(BkDateTime.now().minusDays(2))
    }

    /**
     * Passes bankLoginUrl to OtpErrorCode.fromCode as the code; requiresAction uses this for
     * NOT_SUPPORTED accounts.
     */
    private fun isOtpNotSupported(account: AccountWithBank): Boolean {
        return OtpErrorCode.fromCode(account.bankLoginUrl) == OtpErrorCode.OTP_NOT_SUPPORTED
    }

    /**
     * isDisabled is checked before isWaiting, so a disabled item that is also waiting gets
     * grey500, not moon. Only when both flags are false does the account's own state pick the
     * colour.
     */
    fun getItemColor(account: AccountWithBank, isDisabled: Boolean, isWaiting: Boolean): Int {
        return when {
            isDisabled -> {
                R.color.grey500
            }
            isWaiting -> {
                R.color.moon
            }
            else -> {
                when {
                    // These four failure statuses give grey500 before premium or bank flags are
                    // read.
                    account.accountType == AccountStatus.LOGIN_FAILED ||
                        account.accountType == AccountStatus.NEED_HUMAN_ACTION ||
                        account.accountType == AccountStatus.NEED_PASSWORD_ROTATION ||
                        account.accountType == AccountStatus.PRO_ACCOUNT_LOCKED
                    -> {
                        R.color.grey500
                    }
                    // A pending account is greyed only when its bankLoginUrl maps to
                    // OTP_NOT_SUPPORTED; other pending accounts fall through to the flags below.
                    account.accountType.isPending &&
                        OtpErrorCode.fromCode(account.bankLoginUrl) == OtpErrorCode.OTP_NOT_SUPPORTED -> {
                        R.color.grey500
                    }
                    account.isPremium -> {
                        R.color.grey500
                    }
                    account.isBankEnabled -> {
                        R.color.moon
                    }
                    (account.bank?.hasScoreAndRanking == true) -> {
                        R.color.moon
                    }
                    account.isBankEnabled -> {
                        R.color.strawberry200
                    }
                    else -> {
                        // Reached when no status, premium, bank-enabled or score-and-ranking
                        // branch matched.
                        R.color.kiwi500
                    }
                }
            }
        }
    }

    /**
     * Every branch except the fallback gives grey500, so moon is returned only for an account that
     * is not sync-enabled, not in a failure status, not pending without OTP support and not
     * premium.
     */
    fun getDimmedColor(account: AccountWithBank): Int {
        return when {
            account.isSyncEnabled -> {
                R.color.grey500
            }
            account.accountType == AccountStatus.LOGIN_FAILED ||
                account.accountType == AccountStatus.NEED_HUMAN_ACTION ||
                account.accountType == AccountStatus.NEED_PASSWORD_ROTATION ||
                account.accountType == AccountStatus.PRO_ACCOUNT_LOCKED
            -> {
                R.color.grey500
            }

            account.accountType.isPending &&
                OtpErrorCode.fromCode(account.bankLoginUrl) == OtpErrorCode.OTP_NOT_SUPPORTED -> {
                R.color.grey500
            }

            account.isPremium -> {
                R.color.grey500
            }

            else -> {
                R.color.moon
            }
        }
    }

    /**
     * The branch order is paused, then waiting for other accounts, then web-view sync, then action
     * or status errors. A paused account therefore shows the paused label even if it also needs a
     * sync.
     */
    fun getStatusText(
        accounts: List<AccountWithBank>,
        account: AccountWithBank,
        refreshStatus: AccountsCoverage,
    ): String = when {
        account.isSyncEnabled -> {
            formatter.getString2(R.string.item_paused_label)
        }
        account.dayOfMonth == SynchronizingStatus.OTHER_ACCOUNTS -> {
            formatter.getString2(R.string.waiting_for_other_accounts)
        }
        // When only some accounts need the sync, the count fills the plural; for example, 3 of 5
        // accounts gives the plural form with 3.
        account.needsWebViewSync ->
            if (accounts.all { it.needsWebViewSync }) {
                formatter.getString2(R.string.item_need_sync_all_account)
            } else {
                val tot = accounts.count { it.needsWebViewSync }
                formatter.getFormattedPluralString(R.plurals.item_need_sync_account, tot, tot)
            }
        else -> {
            val bank = account.bank
            when {
                // The DAILY case must come before the plain requiresAction branch, which would
                // otherwise take it and show the generic action-required text.
                bank?.scaType == SyncFrequency.DAILY &&
                    requiresAction(account) ->
                    formatter.getString2(R.string.item_daily_synch_required)
                requiresAction(account) ->
                    formatter.getString2(R.string.error_bank_account_action_required)
                account.accountType == AccountStatus.COULD_NOT_REFRESH ->
                    formatter.getString2(R.string.error_bank_account_sync_issue)
                account.accountType == AccountStatus.NOT_SUPPORTED ->
                    formatter.getString2(R.string.error_bank_account_not_supported)
                else ->
                    formatter.formatLastUpdated(account.lastSyncTime, refreshStatus)
            }
        }
    }

    /**
     * Follows the same order as getItemState, so a DAILY bank needing action is grey here and has
     * no badge there, while other accounts needing action get apricot200.
     */
    fun getAccentColor(account: AccountWithBank): Int {
        return when {
            account.isSyncEnabled -> {
                R.color.grey500
            }

            account.bank?.scaType == SyncFrequency.DAILY &&
                requiresAction(account) -> {
                R.color.grey500
            }

            requiresAction(account) -> {
                R.color.apricot200
            }

            // Requires all three: a login-required status, a non-empty bankLoginUrl and
            // isAutoUpdatable.
            account.accountType.isRequiresLogin && account.bankLoginUrl.isNotNullOrEmpty() && account.isAutoUpdatable -> {
                R.color.apricot200
            }

            account.accountType.isPending &&
                OtpErrorCode.fromCode(account.bankLoginUrl) == OtpErrorCode.OTP_NOT_SUPPORTED -> {
                R.color.apricot200
            }

            // A DAILY bank that needs no action is grey even when it is auto-updatable, because
            // this branch precedes the isAutoUpdatable check.
            account.bank?.scaType == SyncFrequency.DAILY -> {
                R.color.grey500
            }

            account.isAutoUpdatable -> {
                R.color.apricot200
            }

            else -> {
                R.color.grey500
            }
        }
    }

    /**
     * Returns null when no account needs a web-view sync. With two accounts that both need it, the
     * "all" title is returned. With a single account that needs it, or a mix, the "one" title is
     * returned.
     */
    fun getNeedSyncTitle(accounts: List<AccountWithBank>): String? {
        return if (accounts.any { it.needsWebViewSync }) {
            if (accounts.all { it.needsWebViewSync } && accounts.size != 1) {
                formatter.getString2(R.string.item_need_sync_all_account_all)
            } else {
                formatter.getString2(R.string.item_need_sync_all_account_one)
            }
        } else {
            null
        }
    }

    /**
     * isCustomized defaults to the account's own flag; callers can pass another value to change
     * the token-validity override below.
     */
    fun getErrorMessage(account: AccountWithBank,isCustomized: Boolean = account.isCustomized): String {
        if (account.isSyncEnabled) return ""
        val errorMessage = when (account.accountType) {
            AccountStatus.NEED_MANUAL_REFRESH -> {
                // The else branch covers the whole elvis, so web-view-sync accounts get an empty
                // string. Other accounts get accountNumber, or the 1010 message when it is null.
                if (account.needsWebViewSync) "" else account.accountNumber
                    ?: formatter.getString2(R.string.account_error_1010)
            }
            AccountStatus.LOGIN_FAILED -> account.accountNumber
                ?: formatter.getString2(R.string.account_error_402)
            AccountStatus.NEED_HUMAN_ACTION -> account.accountNumber
                ?: formatter.getString2(R.string.account_error_429)
            AccountStatus.COULD_NOT_REFRESH -> account.accountNumber
                ?: formatter.getString2(R.string.account_error_1003)
            AccountStatus.NOT_SUPPORTED -> account.accountNumber
                ?: formatter.getString2(R.string.account_error_1005)
            else -> ""
        }
        // This check overrides every status message, including the empty string from the else
        // branch.
        return if (account.isDaySetInWeek && !isCustomized) {
            formatter.getString2(R.string.account_error_token_validity)
        } else {
            errorMessage
        }
    }

    /**
     * Uses the same override condition as getErrorMessage, so the hourglass icon always appears
     * together with the token-validity text.
     */
    fun getErrorIcon(account: AccountWithBank, isCustomized: Boolean = account.isCustomized): Int {
        val iconRes = when (account.accountType) {
            AccountStatus.NEED_MANUAL_REFRESH -> R.drawable.visuals_emoji_plug
            AccountStatus.LOGIN_FAILED -> R.drawable.visuals_emoji_cadena
            AccountStatus.NEED_HUMAN_ACTION -> R.drawable.visuals_emoji_todolist
            AccountStatus.COULD_NOT_REFRESH -> R.drawable.visuals_emoji_bank
            AccountStatus.NOT_SUPPORTED -> R.drawable.visuals_emoji_cadena_error
            else -> R.drawable.visuals_emoji_cadena
        }
        return if (account.isDaySetInWeek && !isCustomized) R.drawable.visuals_emoji_hourglass else iconRes
    }

    /**
     * Returns null either when no badge applies or for a DAILY bank that needs action; callers
     * cannot tell these two cases apart.
     */
    fun getItemState(account: AccountWithBank): ItemAccountHome.PastilType? = when {
        account.isSyncEnabled -> {
            ItemAccountHome.PastilType.ITEM_ARCHIVED
        }
        account.needsWebViewSync -> {
            ItemAccountHome.PastilType.ITEM_NOT_REFRESH
        }
        account.bank?.scaType == SyncFrequency.DAILY &&
            requiresAction(account) -> {
            null
        }

        requiresAction(account) -> {
            ItemAccountHome.PastilType.ITEM_ERROR
        }
         account.accountType.isRequiresLogin && account.bankLoginUrl.isNotNullOrEmpty() && account.isAutoUpdatable -> {
            ItemAccountHome.PastilType.ITEM_ERROR
         }
        // Every pending account that reaches this branch gets a badge: an error badge if OTP is
        // not supported, otherwise a disconnected badge.
        account.accountType.isPending -> {
            if (OtpErrorCode.fromCode(account.bankLoginUrl) == OtpErrorCode.OTP_NOT_SUPPORTED){
                ItemAccountHome.PastilType.ITEM_ERROR
            }else{
                ItemAccountHome.PastilType.ITEM_DISCONNECTED
            }
        }

        account.isAutoUpdatable -> {
            ItemAccountHome.PastilType.ITEM_ERROR
        }

        else -> {
            null
        }
    }

    /**
     * Because && binds tighter than ||, this reads needsWebViewSync || ((not DAILY || no action)
     * && non-empty error message). A web-view-sync account therefore gets apricot200 even though
     * its error message is empty.
     */
    fun getMessageColor(account: AccountWithBank, isCustomized: Boolean): Int? {
        return when {
            account.needsWebViewSync || (account.bank?.scaType != SyncFrequency.DAILY ||
                !requiresAction(account)) &&
                getErrorMessage(account,isCustomized).isNotEmpty() -> {
                R.color.apricot200
            }
            else -> {
                null
            }
        }
    }

    /**
     * all returns true for an empty list, so an empty list also yields the message.
     */
    fun getSyncAllMessage(accounts: List<AccountWithBank>): String? {
        return if (accounts.all { it.needsWebViewSync }) {
            formatter.getString2(R.string.item_need_sync_all_account_message)
        } else {
            null
        }
    }

    fun isInProgress(synchronizingStatus: SynchronizingStatus): Boolean {
        return synchronizingStatus == SynchronizingStatus.IN_PROGRESS
    }

    /**
     * Paused accounts never require action. For other accounts, the status decides, and unlisted
     * statuses fall back to isDaySetInWeek.
     */
    fun requiresAction(account: AccountWithBank): Boolean {
        if (account.isSyncEnabled) return false
        return when (account.accountType) {
            AccountStatus.NEED_MANUAL_REFRESH,
            AccountStatus.LOGIN_FAILED,
            AccountStatus.NEED_HUMAN_ACTION -> true
            // COULD_NOT_REFRESH counts as requiring action only once isSyncStale holds, so a
            // recent failure shows the sync-issue text instead.
            AccountStatus.COULD_NOT_REFRESH -> isSyncStale(account)
            AccountStatus.NOT_SUPPORTED -> isOtpNotSupported(account)
            else -> account.isDaySetInWeek
        }
    }
}
