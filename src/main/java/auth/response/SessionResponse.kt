/*
 * Holds a session token and its expiration; both fields are mutable.
 */
package auth.response

import com.cysarex.utils.date.BkDateTime

data class SessionResponse(
    var tokenDsp2: String,
    var expiration: BkDateTime,
)
