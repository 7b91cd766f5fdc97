package app.repository

import app.database.dao.WidgetDao
import com.cysarex.database.entities.notification.WidgetEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Thin wrapper over WidgetDao; every call goes straight to the DAO with no caching or mapping.
 */
class WidgetRepository(private val widgetDao: WidgetDao) {
    suspend fun insertWidgets(list: List<WidgetEntity>): List<Long> =
        widgetDao.upsertAll(*list.toTypedArray())

    fun observeAllWidgets(): Flow<List<WidgetEntity>> = widgetDao.getAll()

    suspend fun loadAllWidgets(): List<WidgetEntity> = widgetDao.getAllOnce()

    /**
     * Deletes the widget with this id, then emits the widgets that remain as a single snapshot and
     * completes, so later database changes are not observed despite the name.
     */
    fun observeWidgetsById(id: String): Flow<List<WidgetEntity>> = flow { emit(widgetDao.getByName(id)) }

    /**
     * Cold flow: replaceAll runs only when collected, once per collector.
     */
    fun saveWidgets(widgetListEntity: List<WidgetEntity>): Flow<Unit> = flow {
        widgetDao.replaceAll(widgetListEntity)
        emit(Unit)
    }
}
