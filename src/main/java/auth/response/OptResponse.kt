/*
 * Holds a security code, its expiration time and the associated phone number.
 */
package auth.response

import com.cysarex.utils.date.BkDateTime

data class OptResponse(
    val securityCode: String,
    val expiration: BkDateTime,
    val phoneNumber: String,
)
