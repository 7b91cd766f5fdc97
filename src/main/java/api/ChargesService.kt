/*
 * Declares one suspend read of charges, wrapped in Kotlin Result.
 */
package api

import com.cyrotia.network.dto.optimizationsbank.ChargesJson

interface ChargesService {
    suspend fun getCharges(): Result<ChargesJson>
}
