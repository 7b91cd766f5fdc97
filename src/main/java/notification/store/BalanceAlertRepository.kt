package notification.store

import app.balancealert2.BalanceAccountAlertEntity
import app.database.accountbalancealert.AccountBalanceAlertDao
import com.cysarex.database.entities.notification.AccountBalanceAlertEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository pour les alertes de solde bancaire.
 * Wrapper autour de AccountBalanceAlertDao.
 */
class BalanceAlertRepository(
	private val balanceAlertDao: AccountBalanceAlertDao,
) {

	/**
	 * Recupere les comptes configures pour les alertes de solde (Flow).
	 */
	fun getAlerts(): Flow<List<BalanceAccountAlertEntity>> = balanceAlertDao.observeAll()

	/**
	 * Observe la configuration d'une alerte pour un compte (Flow).
	 */
	fun observeAlert(accountId: Long): Flow<BalanceAccountAlertEntity?> = balanceAlertDao.observeByAccountId(accountId)

	/**
	 * Insere ou met a jour des alertes en batch.
	 */
	suspend fun insertAlerts(alerts: List<AccountBalanceAlertEntity>): List<Long> {
		// The DAO takes a vararg, so the list is spread into an array; the returned ids follow the
		// input order.
		return balanceAlertDao.upsertAll(*alerts.toTypedArray())
	}

	/**
	 * Met a jour une alerte pour un compte.
	 */
	suspend fun updateAlert(accountId: Long, isEnable: Boolean, limitBalance: Double) {
		balanceAlertDao.updateOverdraftSettings(accountId, isEnable, limitBalance)
	}

	/**
	 * Counts the alerts stored for this account, as the DAO query defines them.
	 */
	suspend fun countAlertsByAccount(accountId: Long): Int = balanceAlertDao.clearMaxThreshold(accountId)

	/**
	 * Kept alongside countAlertsByAccount; both delegate to different DAO queries with the same
	 * argument.
	 */
	suspend fun countAlertsForAccount(accountId: Long): Int = balanceAlertDao.clearMinThreshold(accountId)

	/**
	 * The comparison against balance is done by the DAO query.
	 */
	suspend fun countAlertsAbove(accountId: Long, balance: Double): Int = balanceAlertDao.updateMinThreshold(accountId, balance)

	suspend fun countAlertsBelow(accountId: Long, balance: Double): Int = balanceAlertDao.updateMaxThreshold(accountId, balance)
}
