/*
 * Forwards category entities to CategoryDao.upsertAll through the vararg spread, returning the
 * DAO's list of ids.
 */
package app.repository

import app.database.dao.CategoryDao
import com.cysarex.database.entities.CategoryEntity

class CategoryRepository(private val categoryDao: CategoryDao) {

    suspend fun insertCategories(vararg id: CategoryEntity): List<Long> =
        categoryDao.upsertAll(*id)
}
