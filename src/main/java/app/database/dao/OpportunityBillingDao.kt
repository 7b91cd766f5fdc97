package app.database.dao

import androidx.room.Dao
import com.cysarex.database.entities.OpportunityBillingEntity

/**
 * All operations come from BaseDao.
 */
@Dao
interface OpportunityBillingDao : BaseDao<OpportunityBillingEntity>
