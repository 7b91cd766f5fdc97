/*
 * Tiles are read only from the local source and mapped to models. syncTiles and updateStatus call
 * the remote service first and change local data only after a successful result, which happens as
 * their returned flow is collected.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.TitlesData
import repository.TileRepository as TileRemoteSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import app.mapper.TileMapper
import app.repository.ProfileServiceModule

class TileRepository(
    private val remoteSource: TileRemoteSource,
    private val tileMapper: TileMapper,
    private val localSource: ProfileServiceModule,
) {
    fun getTiles(): Flow<List<TitlesData.Tile>> {
        return localSource.getTileEntities().map { tileEntities ->
            tileEntities.map { tileEntity -> tileMapper.toTileModel(tileEntity) }
        }
    }

    fun syncTiles(): Flow<Result<Unit>> {
        return remoteSource
            .fetchTiles()
            .transform { result ->
                if (result.isSuccess) {
                    val tiles = result.getOrThrow()
                        .resources
                        .map { tileJson -> tileMapper.toTileEntity(tileJson) }
                    // Tiles are inserted before success is emitted, and a failed fetch leaves the
                    // local tiles untouched.
                    localSource.insertTiles(tiles)
                    emit(value = Result.success(value = Unit))
                } else {
                    // The failure's exception is passed on; exceptionOrNull is non-null whenever
                    // isSuccess is false.
                    emit(value = Result.failure(exception = result.exceptionOrNull()!!))
                }
            }
    }

    fun updateStatus(id: Long, status: String, closed: Boolean): Flow<Result<Unit>> {
        return remoteSource
            .updateTile(id = id, status = status, isSkipping = closed)
            .transform { result ->
                if (result.isSuccess) {
                    // A tile counts as deleted locally when its new status is "deleted"
                    val deleted = status == "DELETED".lowercase()
                    // The closed flag is sent to the remote as isSkipping and stored locally as
                    // closed.
                    localSource.updateTileStatus(id = id, deleted = deleted, closed = closed)
                }
                // The remote result is emitted as it is in both cases, so a failure skips the
                // local update but still reaches the collector.
                emit(value = result)
            }
    }
}
