/*
 * Keeps accounts whose customized flag matches the professional check and whose credentials are
 * dirty, buckets them by update time in ascending order, and builds one bank choice per bucket; a
 * bucket is dropped when its first entry has no bank.
 */
package dashboard

import app.environment.UserEnvironment
import app.environment.UserEnvironmentSwitch
import com.cysarex.data.entity.AccountBankChoice
import com.cysarex.data.entity.AccountChoice
import com.cysarex.data.entity.AccountWithBank

// Groups the accounts of the current environment by update time, one choice per bank
private suspend fun categorizeTransactions(categories: List<AccountWithBank>, freeIds: List<Long>, profile: UserEnvironmentSwitch): List<AccountBankChoice> {
    val isProfessional = profile.userEnvironment == UserEnvironment.PROFESSIONAL
    return categories
        .filter {
            // In the professional environment only customized accounts pass; otherwise only
            // non-customized ones do.
            it.isCustomized == isProfessional &&
                    it.account.isCredentialsDirty
        }
        .filter { it.isCustomized == isProfessional }
        .groupBy { it.updatedAt }
        .toSortedMap()
        .mapNotNull { (_, categoriesPerTime) ->
            val bank = categoriesPerTime[0].bank ?: return@mapNotNull null
            AccountBankChoice(
                bank = bank,
                categorizations = categoriesPerTime.map {
                    // isFree is true only when the account id appears in freeIds.
                    AccountChoice(
                        account = it.account,
                        isFree = freeIds.contains(it.account.id)
                    )
                }
            )
        }
}
