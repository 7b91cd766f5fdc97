/*
 * Exposes session and Opt fetches as flows of Result. Each fetch takes the raw remote flow and
 * passes it through convertResponse with a private mapping function backed by Dsp2Mapper.
 */
package dsp2.session

import com.cyrotia.network.dto.json.dsp2.OptResponseJson
import com.cyrotia.network.dto.json.dsp2.SessionDataJson
import com.cyrotia.network.dto.json.dsp2.SessionResponseJson
import app.convert.convertResponse
import app.mapper.Dsp2Mapper
import auth.response.OptResponse
import auth.response.SessionResponse
import kotlinx.coroutines.flow.Flow as DataFlow
import repository.SessionRepository as Dsp2Remote
import kotlin.Result

/**
 * Dsp2Remote is an import alias for repository.SessionRepository, which is a different class from
 * this one despite the shared name.
 */
class SessionRepository(
    private val dsp2Remote: Dsp2Remote,
    private val mapper: Dsp2Mapper,
) {
    fun fetchSession(sessionDataJson: SessionDataJson): DataFlow<Result<SessionResponse>> = dsp2Remote.fetchSession(sessionDataJson).convertResponse(::mapSession)
    fun fetchOpt(): DataFlow<Result<OptResponse>> = dsp2Remote.fetchOpt().convertResponse(::mapOpt)

    private fun mapSession(json: SessionResponseJson): SessionResponse = mapper.toSessionToken(json)
    private fun mapOpt(json: OptResponseJson): OptResponse = mapper.toOtpCode(json)
}
