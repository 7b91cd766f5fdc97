package app.database.accountbalancealert

import app.balancealert2.BalanceAccountAlertEntity
import app.database.dao.BaseDao
import com.cysarex.database.entities.notification.AccountBalanceAlertEntity
import kotlinx.coroutines.flow.Flow

interface AccountBalanceAlertDao : BaseDao<AccountBalanceAlertEntity> {
    /**
     * The element type is nullable, so collectors must handle a missing alert.
     */
    fun getAlert(id: Long): Flow<BalanceAccountAlertEntity?>

    suspend fun deleteAlert(id: Long):Int

    fun getAllAlerts(): Flow<List<BalanceAccountAlertEntity>>

    suspend fun updateAmount(id:Long, amount: Double): Int

    /**
     * Unlike the other updates, this returns nothing, so callers cannot check its effect.
     */
    suspend fun updateAlert(id:Long, isDisabled: Boolean,amount: Double)

    suspend fun disableAlert(id:Long): Int

    suspend fun updateThreshold(id: Long, threshold: Double): Int

}
