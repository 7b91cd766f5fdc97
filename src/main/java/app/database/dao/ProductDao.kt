/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for ProductEntity.
 */
package app.database.dao

import com.cysarex.database.entities.ProductEntity

interface ProductDao : BaseDao<ProductEntity>
