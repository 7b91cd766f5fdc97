/*
 * Copies one-time-code and session-token JSON responses into auth response objects field by field,
 * holding no state.
 */
package app.mapper

import auth.response.OptResponse
import auth.response.SessionResponse
import com.cyrotia.network.dto.json.dsp2.OptResponseJson
import com.cyrotia.network.dto.json.dsp2.SessionResponseJson

class Dsp2Mapper {

   fun toOtpCode(optResponseJson: OptResponseJson): OptResponse {
      return OptResponse(
         securityCode = optResponseJson.securityCode,
         expiration = optResponseJson.expiration,
         phoneNumber = optResponseJson.phoneNumber
      )
   }
   /**
    * The token and its expiration pass through unchanged; nothing here checks whether that
    * expiration is already in the past.
    */
   fun toSessionToken(sessionResponseJson: SessionResponseJson): SessionResponse {
      return SessionResponse(
         tokenDsp2 = sessionResponseJson.tokenDsp2,
         expiration = sessionResponseJson.expiration
      )
   }
}
