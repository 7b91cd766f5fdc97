package app.ui2

import android.graphics.PointF

/**
 * One chart point for touch lookup: the x range it answers to ([coordinates], start to end) and
 * its position on the canvas ([pointer]).
 */
data class PointerData(val coordinates: Pair<Float, Float>, val pointer: PointF)
