package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

/**
 * Both lists are private, so this class only builds request bodies and exposes nothing to callers.
 */
@Keep
data class RotatePasswordJson(
    @c_2("old_credentials") private val oldPassword: List<PasswordJson>,
    @c_2("new_credentials") private val newPassword: List<PasswordJson>
)
