/*
 * Bundles one feed entity with the transactions, subscriptions and accounts-with-banks that go
 * with it.
 */
package app.feed2

import app.transactions.Transaction
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Subscription
import com.cysarex.database.entities.FeedEntity

data class FeedDataMapper(
val feedEntity: FeedEntity,
val transactions: List<Transaction>,
val subscriptionList: List<Subscription>,
val accountWithBank: List<AccountWithBank>)
