/*
 * Sends silent notifications about cashback merchants' frequency offers. notifyOffers is the entry
 * point: it picks up to ten merchants for a first-transaction message, then up to ten for a
 * one-transaction-left message, and handles each merchant in turn as a suspending call. Repository
 * reads and writes run on Dispatchers.IO. Notifications are built by NotificationProvider and
 * posted through the system NotificationManager. Each per-merchant handler reports and swallows
 * its own exceptions, so one failure does not stop the remaining merchants.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context

import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.CashbackRepository2

import app.res.StringResources
import app.util.ErrorReporter
import app.util.NotificationProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

class CashbackNotifier(
    private val context: Context,
    private val cashbackRepository: CashbackRepository2,
    private val notificationsLauncher: NotificationProvider,
) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private suspend fun notifyFirstTransactionOffer(
        merchant: CashbackMerchant,
    ) {
        try {
            val transactionsExist = withContext(Dispatchers.IO) {
                cashbackRepository.hasTransactionsByType(
                    merchant.id,
                    merchant.type,
                )
            }
            // Merchants that already have transactions of this type get no first-transaction
            // message.
            if (transactionsExist) return

            // A merchant without an offer returns here, before anything is posted or written.
            val loyaltyOffer = merchant.loyaltyOffer ?: return
            val title = context.getString(StringResources.firstTransactionOfferTitle)
            val text = context.getString(StringResources.firstTransactionOfferText, loyaltyOffer.frequency, merchant.name)
            val action = "walletapp://cashback/merchant?id=${merchant.id}&type=${merchant.type}&verticale=cashback&medium=push&content=first_transaction_frequency_offer"

            showNotification(context, text, title, action, 1)

            // This repository write happens only after the notification is posted; if building or
            // posting throws, the catch block skips the write.
            withContext(Dispatchers.IO) {
                cashbackRepository.archiveTransactions(
                    cartId = merchant.id,
                    type = merchant.type,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    private suspend fun notifyLastTransactionOffer(
        merchant: CashbackMerchant,
    ) {
        try {
            val tzProvider = TimeZone.currentSystemDefault()

            val lastTransaction = withContext(Dispatchers.IO) {
                cashbackRepository.deleteTransactionsByType(merchant.id, merchant.type)
            }
            // The returned instant is reduced to a calendar date in the system default time zone,
            // so eligibility is judged per day, not per 24 hours.
            val lastTransactionDay = lastTransaction?.let {
                it.toLocalDateTime(tzProvider)
            }?.date
            // Eligible when there is no previous transaction, or when its day is on or before the
            // current day minus one day.
            val eligibleToNotify = (lastTransactionDay == null) ||
                    (lastTransactionDay <= Clock.System.now().toLocalDateTime(tzProvider).date.minus(1, DateTimeUnit.DAY))

            // If today is day 10, a last transaction on day 9 or earlier passes, while one on day
            // 10 returns here.
            if (!eligibleToNotify) return

            val title = context.getString(StringResources.oneTransactionLeftOfferTitle, merchant.name)
            val action = "walletapp://cashback/merchant?id=${merchant.id}&type=${merchant.type}&verticale=cashback&medium=push&content=one_transaction_left_frequency_offer"

            showNotification(context, title, "", action, 1)

            withContext(Dispatchers.IO) {
                cashbackRepository.unarchiveTransactions(
                    cartId = merchant.id,
                    type = merchant.type,
                )
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    private fun showNotification(
        context: Context,
        message: String,
        title: String,
        action: String,
        priority: Int,
    ) {
        // The same random number serves as the notification id and the request code, so a repeated
        // draw replaces an earlier notification with that id.
        val notificationId = (1..100_000).random()
        val notification = notificationsLauncher.createNotification(
            context = context,
            requestCode = notificationId,
            title = title,
            msg = message,
            silent = true,
            deepLink = action,
            badgeNumber = priority,
        )
        notificationManager.notify(notificationId, notification)
    }

    suspend fun notifyOffers(
        loyaltyOffers: List<CashbackMerchant>,
    ) {
        loyaltyOffers.filter {
            // With a null offer both comparisons are false, so such merchants are left out.
            it.loyaltyOffer?.activation == 0 && it.loyaltyOffer?.counter == 1
        }.sortedBy {
            // Sorting by name before take(10) makes the ten chosen merchants stable for the same
            // input.
            it.name
        }.take(10).forEach { merchant ->
            notifyFirstTransactionOffer(merchant)
        }

        loyaltyOffers.filter {
            // For example, frequency 5 with counter 4 qualifies. Because frequency must exceed 2,
            // the counter here is at least 2, so no merchant can match both this pass and the
            // counter-1 pass above.
            it.loyaltyOffer?.let { offer ->
                offer.frequency > 2 && offer.counter == offer.frequency - 1
            } ?: false
        }.sortedBy {
            it.name
        }.take(10).forEach { merchant ->
            notifyLastTransactionOffer(merchant)
        }
    }
}
