/*
 * Base contract that every DAO here extends: vararg insert and upsert, each returning a
 * List<Long>.
 */
package app.database.dao

interface BaseDao<T> {
    suspend fun insertAll(vararg items: T): List<Long>

    suspend fun upsertAll(vararg items: T): List<Long>
}
