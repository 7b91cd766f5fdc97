/*
 * Room DAO for LottieEntity that adds nothing to BaseDao.
 */
package app.database.dao

import androidx.room.Dao
import com.cysarex.database.entities.LottieEntity

@Dao
interface LottieDao : BaseDao<LottieEntity>
