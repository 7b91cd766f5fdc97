@file:JvmName("ColorUtils")

package app.date

// Lowers the HSV value (brightness) of the color to 80%.
fun darkenColor(color: Int): Int {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(color, hsv)
    // A value of 1.0 becomes 0.8; hue and saturation are left unchanged.
    hsv[2] = hsv[2] * 0.8f
    return android.graphics.Color.HSVToColor(hsv)
}
