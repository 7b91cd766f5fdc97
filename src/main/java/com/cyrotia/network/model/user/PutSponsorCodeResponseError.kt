/*
 * Gson maps a JSON error body's "errors" array into this list, which stays null when that key is
 * absent.
 */
package com.cyrotia.network.model.user

import com.cyrotia.network.dto.user.UserSponsorshipJsonError
import com.google.gson.annotations.SerializedName

data class PutSponsorCodeResponseError(
    @SerializedName(value = "errors")
    val errors: List<UserSponsorshipJsonError>?
)
