/*
 * Describes a device by id, OS and version; width, height and model may be null.
 */
package com.cyrotia.network.model.auth

data class DeviceJson(
    val id: String,
    val os: String,
    val version: String,
    val width: String?,
    val height: String?,
    val model: String?
)
