package app.database.dao

import com.cysarex.database.entities.notification.WidgetEntity
import kotlinx.coroutines.flow.Flow

/**
 * Widget table access.
 */
interface WidgetDao : BaseDao<WidgetEntity> {
    suspend fun count(): Int

    /**
     * Deletes the widget with this name, then returns every widget that remains, from getAllOnce.
     */
    suspend fun getByName(name: String): List<WidgetEntity> {
        deleteByName(name)
        return getAllOnce()
    }

    suspend fun deleteByName(name: String): Int

    fun getAll(): Flow<List<WidgetEntity>>

    suspend fun getAllOnce(): List<WidgetEntity>

    /**
     * Writes widgets through upsertAll. The count result is not used.
     */
    suspend fun replaceAll(widgets: List<WidgetEntity>) {
        count()
        upsertAll(*widgets.toTypedArray())
    }
}
