package com.cysarex.data.repository

import am.c_2

import androidx.annotation.Keep

/**
 * The flag is private and has no getter, so no outside code can read it.
 */
@Keep
internal data class ItemSettingsJson(
    @c_2("auto_sca_enabled") private val autoScaEnabled: Boolean
)
