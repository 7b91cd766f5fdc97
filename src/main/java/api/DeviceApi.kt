/*
 * Declares suspend calls to register a device or update one by id, each returning an ApiDevice in
 * a Result.
 */
package api

import com.cyrotia.network.dto.device.ApiDevice
import com.cyrotia.network.dto.device.RegisterDeviceJson
import com.cyrotia.network.dto.device.UpdateDeviceJson

interface DeviceApi {
    suspend fun updateDevice(deviceId: String, json: UpdateDeviceJson): Result<ApiDevice>
    suspend fun registerDevice(json: RegisterDeviceJson): Result<ApiDevice>
}
