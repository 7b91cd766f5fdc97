/*
 * Keeps the backend's record of this device in step with the device's current properties, using
 * encrypted preferences as the local copy. syncDevice reads the stored device, builds the current
 * one, and then registers it, updates it or makes no call. The device the backend returns is
 * written back through saveDevice, so the next sync compares against it.
 */
package device

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import app.convert.convertResponse
import app.device.Device
import app.device.DeviceInfoProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.mapper.DeviceMapper
import repository.DeviceRepository as DeviceRemoteSource

class DeviceRepository(
    private val remoteSource: DeviceRemoteSource,
    private val preferences: EncryptedPreferences,
    private val deviceBuilder: DeviceInfoProvider,
    private val deviceMapper: DeviceMapper
) {

    /**
     * Collecting drives the returned flow, so the save step in onEach runs; the emitted Boolean is
     * discarded.
     */
    suspend fun runSync() = syncDevice().collect()

    // Registers the device when none is stored, updates it when its properties changed,
    // and persists the device returned by the backend on success.
    fun syncDevice(): Flow<Boolean> {
        // Both devices are read when syncDevice is called, not when the returned flow is
        // collected.
        val stored = getStoredDevice()
        val current = deviceBuilder.createDevice()

        return when {
            stored == null -> {
                // The reply is converted to a Device and saved when the result is a success, so
                // the stored id comes from the backend; each emission becomes whether that result
                // succeeded.
                remoteSource.registerDevice(deviceMapper.toRegisterDeviceJson(current))
                    .convertResponse { deviceMapper.toDevice(it) }
                    .onEach { result -> result.map { saveDevice(it) } }
                    .map { result ->
                        val value = result.isSuccess
                        value
                    }
            }

            // deviceId is not compared, so a changed id alone never triggers an update; any
            // difference in os, version, width, height or model does.
            !isSameDevice(current, stored) -> {
                remoteSource.updateDevice(
                    id = stored.deviceId!!,
                    deviceJson = deviceMapper.toUpdateDeviceJson(device = current)
                )
                    .convertResponse { deviceMapper.toDevice(it) }
                    .onEach { result -> result.map { saveDevice(it) } }
                    .map {
                        it.isSuccess
                    }
            }

            else -> {
                // Nothing changed, so no request is made and the sync reports success.
                flow { emit(true) }
            }
        }
    }

    /**
     * A device counts as stored only when the stored id string is non-empty.
     */
    private fun hasStoredDevice() = preferences.getString(Entry.DEVICE_ID).isNotEmpty()

    private fun getStoredDevice(): Device? {
        val hasDevice = hasStoredDevice()

        return if (hasDevice) {
            Device(
                deviceId = preferences.getString(Entry.DEVICE_ID),
                os = preferences.getString(Entry.DEVICE_OS),
                version = preferences.getString(Entry.DEVICE_VERSION),
                screenWidth = preferences.getString(Entry.DEVICE_WIDTH),
                screenHeight = preferences.getString(Entry.DEVICE_HEIGHT),
                deviceModel = preferences.getString(Entry.DEVICE_MODEL)
            )
        } else null
    }

    private fun isSameDevice(
        device1: Device,
        device2: Device
    ) = device1.let {
        // Plain equality on five string fields, so a version changing from one string to another
        // makes the devices differ.
        it.os == device2.os &&
                it.version == device2.version &&
                it.screenWidth == device2.screenWidth &&
                it.screenHeight == device2.screenHeight &&
                it.deviceModel == device2.deviceModel
    }

    /**
     * Overwrites the stored fields with the backend's device, so the next isSameDevice check
     * compares against it.
     */
    private fun saveDevice(device: Device) {
        preferences.putString(Entry.DEVICE_ID, device.deviceId)
        preferences.putString(Entry.DEVICE_OS, device.os)
        preferences.putString(Entry.DEVICE_VERSION, device.version)
        preferences.putString(Entry.DEVICE_WIDTH, device.screenWidth)
        preferences.putString(Entry.DEVICE_HEIGHT, device.screenHeight)
        preferences.putString(Entry.DEVICE_VERSION, device.version)
        preferences.putString(Entry.DEVICE_MODEL, device.deviceModel)
    }
}
