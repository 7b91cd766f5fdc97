package com.cyrotia.network.dto.device

import serialization.JsonFieldName

/**
 * Request body holding only the version string.
 */
data class UpdateDeviceJson(@JsonFieldName("version")
                            var version: String)
