package app.database.dao

/**
 * Shared batch write operations for every DAO below.
 */
interface BaseDao<T> {
    suspend fun insertAll(items: Array<out T>): List<Long>

    /**
     * Returns one Long per item, in the same order as items.
     */
    suspend fun upsertAll(items: Array<out T>): List<Long>
}
