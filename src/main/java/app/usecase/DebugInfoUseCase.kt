/*
 * Hands error details to CommonRepository for saving, suspending until that call returns.
 */
package app.usecase

import app.failure.ErrorDetails
import repository.CommonRepository

class DebugInfoUseCase(private val repository: CommonRepository) {

    suspend fun saveDebugInfo(debugInfoData: ErrorDetails) = repository.saveDebugInfo(debugInfoData)

}
