/*
 * Fires a short confetti burst on a given KonfettiView, using five colours from the app's palette.
 */
package app.ui3

import android.content.Context
import androidx.core.content.ContextCompat
import com.cysarex.R
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import nl.dionsegijn.konfetti.KonfettiView

class ConfettiCelebrator(
    private val context: Context,
) {
    /**
     * Colours are resolved once, when the celebrator is built, from the context it was given.
     */
    private val colors = arrayListOf<Int>(
        ContextCompat.getColor(context, R.color.raisin300),
        ContextCompat.getColor(context, R.color.blueberry300),
        ContextCompat.getColor(context, R.color.kiwi200),
        ContextCompat.getColor(context, R.color.banana200),
        ContextCompat.getColor(context, R.color.strawberry300)
    )

    fun showConfetti(konfettiView: KonfettiView) {
        // Makes one burst of 20 pieces, aimed between 225 and 315 degrees, which fade out over
        // 3000 ms. The start point is horizontally centred and 90 px above the view's bottom edge,
        // from width and height read at call time. A view not yet laid out has both at 0, so the
        // burst would start at (0, -90).
        konfettiView.build()
            .addShapes(Shape.Circle, Shape.Square)
            .addColors(colors)
            .addSizes(Size(12, 6f), Size(16, 6f))
            .setDirection(225.0, 315.0)
            .setSpeed(1f, 8f)
            .setFadeOutEnabled(true)
            .setTimeToLive(3000L)
            .setPosition(konfettiView.width / 2f, (konfettiView.height - 90).toFloat())
            .burst(20)
    }
}
