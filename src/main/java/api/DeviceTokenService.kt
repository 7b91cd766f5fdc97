package api

import com.cysarex.data.repository.TokenJson

interface DeviceTokenService {
    /**
     * Outcomes come back through Result, so callers check for failure instead of catching.
     */
    suspend fun saveToken(bankIds: String, data: TokenJson): Result<Unit>
    suspend fun updateToken(bankIds: String, data: TokenJson): Result<Unit>
}
