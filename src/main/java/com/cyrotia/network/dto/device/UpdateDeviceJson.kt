/*
 * Gson request body holding only the device version string.
 */
package com.cyrotia.network.dto.device

import com.google.gson.annotations.SerializedName

data class UpdateDeviceJson(@SerializedName("version")
                            var version: String)
