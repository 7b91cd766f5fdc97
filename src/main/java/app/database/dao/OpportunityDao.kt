/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for OpportunityEntity.
 */
package app.database.dao

import com.cysarex.database.entities.OpportunityEntity

interface OpportunityDao : BaseDao<OpportunityEntity>
