/*
 * Carries old and new PasswordJson lists under old_credentials and new_credentials; both are
 * private, so callers can only supply them through the constructor.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RotatePasswordJson(
    @SerializedName("old_credentials") private val oldPassword: List<PasswordJson>,
    @SerializedName("new_credentials") private val newPassword: List<PasswordJson>
)
