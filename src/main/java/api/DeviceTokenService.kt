/*
 * Declares how device tokens are registered for non-user and Android cases, with bank ids passed
 * as one String.
 */
package api

import com.cysarex.data.repository.TokenJson

interface DeviceTokenService {
    suspend fun registerNonUserToken(bankIds: String, data: TokenJson): Result<Unit>
    suspend fun registerAndroidToken(bankIds: String, data: TokenJson): Result<Unit>
}
