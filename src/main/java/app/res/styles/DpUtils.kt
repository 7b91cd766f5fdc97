/*
 * Converts between dp and pixels using the system display density, truncating the result toward
 * zero; scaleByDensityDpi multiplies by densityDpi/160, so 10 at 480 dpi gives 30.
 */
package app.res.styles

import android.content.res.Resources

fun dpToPx(dp: Int): Int {
  return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun pxToDp(px: Int): Int {
  return (px / Resources.getSystem().displayMetrics.density).toInt()
}

fun scaleByDensityDpi(size : Float) : Float {
  val density = (Resources.getSystem().displayMetrics.densityDpi)
  return (size * density) / 160
}
