package app.ui4

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.util.BuildFlavor
import kotlin.math.sqrt

class ShakeDetector(private val onShake: () -> Unit) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private var lastShakeTime = 0L

    override fun onSensorChanged(event: SensorEvent?) {
        // Rechecks the flavor even though the listener is only registered in QA builds.
        if (BuildFlavor.isQa() && event != null) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH

            val gForce = sqrt((gX * gX + gY * gY + gZ * gZ).toDouble()).toFloat()

            // Magnitude of acceleration in units of g; a device at rest reads about 1.0, so this
            // fires only on a jolt above 2.5 g, e.g. (2.0, 1.5, 1.0) g gives about 2.7.
            if (gForce > 2.5f) {
                val now = System.currentTimeMillis()
                // Readings within 100 ms of the previous strong reading are dropped and extend the
                // window, so one physical shake fires onShake once, not once per sensor event.
                if (lastShakeTime + 100 > now) {
                    lastShakeTime = now
                    return
                }
                lastShakeTime = now

                onShake()
            }
        }
    }

    companion object
}
