/*
 * Room DAO for TimestampEntity that adds nothing to BaseDao.
 */
package app.database.dao

import androidx.room.Dao
import com.cysarex.database.entities.TimestampEntity

@Dao
interface TimestampDao : BaseDao<TimestampEntity>
