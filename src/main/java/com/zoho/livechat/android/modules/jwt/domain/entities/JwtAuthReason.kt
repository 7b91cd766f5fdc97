/*
 * Names three JWT authentication cases, visible only within this Kotlin module.
 */
package com.zoho.livechat.android.modules.jwt.domain.entities

internal enum class JwtAuthReason {
    Initialisation,
    Renewal,
    ApiCallValidation
}
