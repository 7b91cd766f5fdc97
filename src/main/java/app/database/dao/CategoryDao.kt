/*
 * Room DAO for CategoryEntity that adds nothing to BaseDao.
 */
package app.database.dao

import androidx.room.Dao
import com.cysarex.database.entities.CategoryEntity

@Dao
interface CategoryDao : BaseDao<CategoryEntity>
