/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for CurrencyEntity.
 */
package app.database.dao

import com.cysarex.database.entities.CurrencyEntity

interface CurrencyDao : BaseDao<CurrencyEntity>
