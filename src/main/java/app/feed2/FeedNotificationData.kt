/*
 * Holds the raw inputs for feed notifications and works out which items are still unseen. Each
 * unseen getter drops the entries whose id equals the idCard of any FeedCardUp marked SEEN,
 * whatever that entry's type. Each getter recomputes its result from the lists on every access.
 */
package app.feed2

import app.transactions.Transaction
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.entity.Notification as AppNotification
import com.cysarex.utils.date.BkDateTime

data class FeedNotificationData(
    val cashbackPaymentTransactionList: List<Transaction>,
    val reserveTransactionList: List<Transaction>,
    val notifications: List<AppNotification>,
    val feedCard: List<FeedCard>,

    val feedCardUpList: List<FeedCardUp>,
    val localRewards: List<Rewards>
) {
    /**
     * Only SEEN entries count, so HIDDEN, SAVE and DONE entries never filter anything out.
     */
    private val seenFeedCardUps: List<FeedCardUp>
        get() = feedCardUpList.filter { it.nature == FeedCardState.SEEN }

    val unseenCashbackTransactions: List<Transaction>
        get() {
            val seen = seenFeedCardUps
            return cashbackPaymentTransactionList.filter { transaction ->
                !seen.map { it.idCard }.contains(transaction.id.toString())
            }
        }

    val unseenReserveTransactions: List<Transaction>
        get() {
            val seen = seenFeedCardUps
            return reserveTransactionList.filter { transaction ->
                !seen.map { it.idCard }.contains(transaction.id.toString())
            }
        }

    val unseenNotifications: List<AppNotification>
        get() {
            val seen = seenFeedCardUps
            return notifications.filter { notification ->
                !seen.map { it.idCard }.contains(notification.id.toString())
            }
        }

    val unseenFeedCards: List<FeedCard>
        get() {
            val seen = seenFeedCardUps
            // FeedCard ids are compared as they are, while the other lists turn their ids into
            // strings first.
            return feedCard.filter { card -> !seen.map { it.idCard }.contains(card.id) }
        }

    // A local reward is offered again only if its card was last seen more than 10 days ago
    val localRewardToReclaim: Rewards?
        get() = run {
            // Here idCard must parse as a Long, and the largest value is taken as the latest
            // sighting.
            val lastSeen = seenFeedCardUps
                .filter { it.type == FeedCardType.LOCAL_REWARDS }
                .maxByOrNull { it.idCard.toLong() }

            val now = BkDateTime.now()
            // With no seen local-reward card, this falls back to 0L, so the 10-day check compares
            // against BkDateTime(0).
            val seenAt = BkDateTime(lastSeen?.idCard?.toLong() ?: 0L)

            if (now.minusDays(10).isAfter(seenAt)) {
                // Only the first reward is checked, so if it cannot be reclaimed the result is
                // null even when later ones could be.
                localRewards.firstOrNull()?.takeIf { it.canReclaim }
            } else {
                null
            }
        }

}
