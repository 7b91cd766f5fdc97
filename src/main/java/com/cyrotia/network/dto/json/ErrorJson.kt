/*
 * Error reply fields; each is nullable, so absent JSON keys stay null.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep

@Keep
data class ErrorJson(
    val type: String?,

    val message: String?,

    val documentation_url: String?

)
