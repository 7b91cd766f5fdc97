/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for ActionGridEntity.
 */
package app.database.dao

import com.cysarex.database.entities.ActionGridEntity

interface ActionGridDao : BaseDao<ActionGridEntity>
