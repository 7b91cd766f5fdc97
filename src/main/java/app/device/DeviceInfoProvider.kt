/*
 * Builds a Device for the running Android device from the current display metrics and the Build
 * constants. Each call reads these values again.
 */
package app.device

import android.app.Application
import android.os.Build

class DeviceInfoProvider(private val application: Application) {

    fun createDevice(id: String? = null): Device {
        val displayMetrics = application.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        return Device(
            id,
            "android",
            Build.VERSION.SDK_INT.toString(),
            width.toString(),
            height.toString(),
            deviceName
        )
    }

    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Manufacturer "Foo" and model "Bar 2" give "foobar2".
            return (manufacturer + model).replace(" ", "").lowercase()
        }
}
