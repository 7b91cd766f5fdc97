package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

/**
 * Each constant carries its own string, so renaming a constant leaves that string as it is.
 */
@Keep
internal enum class ItemStatus {
    @c_2("authenticating")
    AUTHENTICATING,

    @c_2("retrieving_data")
    RETRIEVING_DATA,

    @c_2("info_required")
    INFO_REQUIRED,

    @c_2("finished")
    FINISHED,

    @c_2("invalid_creds")
    INVALID_CREDENTIALS,

    @c_2("finished_error")
    FINISHED_ERROR
}
