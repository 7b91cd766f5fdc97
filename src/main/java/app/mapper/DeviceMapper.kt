/*
 * Converts device data between the network DTOs and the app's Device model. An API device becomes
 * a Device, and a Device becomes either a full registration payload or an update payload. No state
 * is held, so the methods can be called in any order.
 */
package app.mapper

import app.device.Device
import com.cyrotia.network.dto.device.ApiDevice
import com.cyrotia.network.dto.device.RegisterDeviceJson
import com.cyrotia.network.dto.device.UpdateDeviceJson

class DeviceMapper {

   fun toDevice(device: ApiDevice): Device {
      return Device(deviceId = device.id,
         os = device.os,
         version = device.version,
         screenHeight = device.height,
         screenWidth = device.width,
         deviceModel = device.model)
   }

   fun toRegisterDeviceJson(device: Device): RegisterDeviceJson {
      return RegisterDeviceJson(os = device.os,
         version = device.version,
         width = device.screenWidth,
         height = device.screenHeight,
         model = device.deviceModel)
   }

   /**
    * Only the version goes into the update payload; OS, screen size and model are not sent.
    */
   fun toUpdateDeviceJson(device: Device): UpdateDeviceJson {
      return UpdateDeviceJson(device.version)
   }
}
