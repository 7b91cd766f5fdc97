package app.database.dao

import com.cysarex.database.entities.notification.WidgetEntity
import kotlinx.coroutines.flow.Flow

/**
 * Widget table access.
 */
interface WidgetDao : BaseDao<WidgetEntity> {
    suspend fun deleteAll(): Int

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
     * Deletes every stored widget, then writes these through upsertAll.
     */
    suspend fun replaceAll(widgets: List<WidgetEntity>) {
        deleteAll()
        upsertAll(*widgets.toTypedArray())
    }
}
