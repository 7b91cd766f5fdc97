/*
 * Gives process-wide lazy handles to the credit and transaction-list navigators resolved from
 * Koin. Each one is looked up on its first value access and reused after that.
 */
package deeplink

import app.navigation2.TransactionListNavigator
import credit.navigation.CreditNavigator
import org.koin.java.KoinJavaComponent

private val sessionLazy: Lazy<CreditNavigator> = KoinJavaComponent.inject(CreditNavigator::class.java)
private val configLazy: Lazy<TransactionListNavigator> = KoinJavaComponent.inject(TransactionListNavigator::class.java)
val session: Lazy<CreditNavigator>
    get() = sessionLazy
val config: Lazy<TransactionListNavigator>
    get() = configLazy
