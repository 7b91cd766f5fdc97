/*
 * Reads networks as a Flow from NetworkDao and upserts an array by spreading it into the vararg
 * upsertAll, returning its ids.
 */
package app.repository

import app.database.dao.NetworkDao
import com.cysarex.database.entities.NetworkEntity
import kotlinx.coroutines.flow.Flow

class NetworkRepository(private val dao: NetworkDao) {


    fun getNetworks(): Flow<List<NetworkEntity>> = dao.getAll()


    suspend fun insertNetworks(networks: Array<NetworkEntity>): List<Long> {

        return dao.upsertAll(*networks)
    }
}
