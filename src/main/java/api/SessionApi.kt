/*
 * Declares two suspending calls that return a Result: one creates a session from SessionDataJson,
 * the other fetches the opt-in response.
 */
package api

import com.cyrotia.network.dto.json.dsp2.OptResponseJson
import com.cyrotia.network.dto.json.dsp2.SessionDataJson
import com.cyrotia.network.dto.json.dsp2.SessionResponseJson

interface SessionApi {
    suspend fun createSession(session: SessionDataJson): Result<SessionResponseJson>
    suspend fun fetchOptIn(): Result<OptResponseJson>
}
