/*
 * Merges premium state, trial eligibility, remote tiles and sponsorship state into one TitlesData
 * for the premium overview. Whenever any of the four flows emits, combine merges their latest
 * values. The local tiles list is then rebuilt from scratch.
 */
package dashboard

import app.account.AccountRepository
import app.prefs.premium.PremiumStatus
import app.product.ProductType2
import app.user.UserRepository
import com.cysarex.data.entity.TitlesData
import com.cysarex.data.repository.TileRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class PremiumOverviewUseCase(
    private val premiumAccountHelper: PremiumStatus,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    private val tileRepository: TileRepository
) {

    /**
     * Yields at most one product offer plus SPONSORSHIP in front. For example, hasPremium true for
     * a free user with showTrial false gives [BPLUS], or [SPONSORSHIP, BPLUS] when sponsorship is
     * not full. With hasPremium true and a paid plan, no product is added.
     */
    private fun buildAccountTypes(
        hasPremium: Boolean, showTrial: Boolean, isSponsorshipFull: Boolean
    ) = mutableListOf<ProductType2>().apply {
        if (hasPremium) {
            if (premiumAccountHelper.isFreeUser()) {
                if (showTrial)
                    this.add(ProductType2.BPRO)
                else
                    this.add(ProductType2.BPLUS)
            } else if (!premiumAccountHelper.hasPaidPlan() && !premiumAccountHelper.isFreeUser()) {
                if (showTrial)
                    this.add(ProductType2.BPRO_NOTRIAL)
                else
                    this.add(ProductType2.BPLUS_NOTRIAL)
            }
        } else {
            this.add(ProductType2.BANK)
        }
        // Sponsorship goes first while it is not full
        if (!isSponsorshipFull) {
            this.add(index = 0, ProductType2.SPONSORSHIP)
        }
    }

    /**
     * combine emits nothing until all four flows have emitted once. distinctUntilChanged drops
     * repeated booleans from the account flows.
     */
    fun observePremiumOverview(): Flow<TitlesData> = combine(accountRepository.observeHasPro().distinctUntilChanged(),
        accountRepository.observeAnalysis(true).distinctUntilChanged(), tileRepository.getTiles(),
        userRepository.sponsorship) { hasPremium, showTrial, items, userResult ->
        val user = userRepository.currentUser
        TitlesData(
            isPremium = premiumAccountHelper.hasPaidPlan(),
            registerDate = user.registerDate,
            remoteTiles = items,
            localTiles = buildAccountTypes(hasPremium, showTrial, userResult.getOrNull()?.isFull ?: false)
        )
    }
}
