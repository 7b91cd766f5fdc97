/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for PurchaseEntity.
 */
package app.database.dao

import com.cysarex.database.entities.PurchaseEntity

interface PurchaseDao : BaseDao<PurchaseEntity>
