/*
 * Keeps a local copy of section stores in step with a remote service and exposes it as a flow of
 * app-level SectionStore objects. syncSections pulls from the remote source and writes the mapped
 * entities locally. observeSections then maps those entities and reduces them to one section per
 * type, while updateStatus only calls the remote source.
 */
package com.cysarex.data.repository

import api.response.Response
import app.mapper.SectionStoreMapper
import app.repository.SectionStoreRepository as SectionStoreLocalSource
import repository.SectionStoreRepository as SectionStoreRemoteSource
import com.cysarex.data.entity.SectionStore
import com.cyrotia.network.dto.json.SectionStoreJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.comparisons.compareBy

class SectionStoreRepository(
    remoteDataSource: SectionStoreRemoteSource,

    sectionStoreLocalSource: SectionStoreLocalSource,
    sectionStoreMapper: SectionStoreMapper
) {

    private val remoteSource = remoteDataSource


    private val localSource: SectionStoreLocalSource = sectionStoreLocalSource


    private val mapper: SectionStoreMapper = sectionStoreMapper


    /**
     * The mapping and deduplication run again on every list the local flow emits.
     */
    fun observeSections(): Flow<List<SectionStore>> {
        return localSource.getSectionStores()
            .map { list ->
                sortAndDeduplicate(
                    list.map { mapper.toSectionStore(it) },
                )
            }
    }

    // Keeps the first section of each type, ordered by expiry and then id
    private fun sortAndDeduplicate(list: List<SectionStore>): List<SectionStore> {

        val sortedList = mutableListOf<SectionStore>()
        // groupBy keeps types in the order they first appear in the sorted list, so the kept
        // sections stay sorted; for example, B(type X, expiry 5, id 1), A(type X, expiry 5, id 2)
        // and C(type Y, expiry 3) sort to C, B, A and yield [C, B].
        list.sortedWith(compareBy<SectionStore>({ primarySortKey(it) }, { secondarySortKey(it) }))
            .groupBy { it.type }
            .forEach { entry ->
                sortedList.add(element = entry.value.first())
            }
        sortedList.sortedWith(compareBy<SectionStore>({ finalPrimarySortKey(it) }, { finalSecondarySortKey(it) }))
        return sortedList
    }

    private fun primarySortKey(section: SectionStore): Comparable<*> = section.expiredAt

    private fun secondarySortKey(section: SectionStore): Comparable<*> = section.id

    private fun finalPrimarySortKey(section: SectionStore): Comparable<*> = section.expiredAt

    private fun finalSecondarySortKey(section: SectionStore): Comparable<*> = section.id

    fun syncSections(): Flow<Result<Response<SectionStoreJson>>> {
        return remoteSource.fetchSections()
            .onEach { result ->
                result.onSuccess { model ->
                    val newModels = model.resources.map { json ->
                        mapper.toEntity(json)
                    }
                    localSource.insertSectionStores(newModels)
                }


            }
    }

    fun updateStatus(id: Long, status: String): Flow<Result<Unit>> {
        return remoteSource.updateStatus(id, status)
    }


}
