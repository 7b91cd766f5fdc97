/*
 * Passes an export payload straight to the remote export source and returns its flow of success or
 * failure.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.json.ExportJson
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import repository.ExportUseCase

class ExportRepository(
    private val exportRemoteSource: ExportUseCase
) {

    fun exportData(json: ExportJson): Flow<Result<Unit>> = exportRemoteSource.export(json)
}
