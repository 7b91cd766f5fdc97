/*
 * Streams circle and square confetti in the five colors resolved from ColorRes2, from a line just
 * above the top of a KonfettiView.
 */
package app.effects

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.styles.ColorRes2
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

fun KonfettiView.emitConfetti(duration: Long = 10000L) {
    val parties = build().addShapes(
        Shape.Circle,
        Shape.Square
    )

    parties
        .addColors(confettiColors(context))
        .addSizes(Size(12), Size(16, 6f))
        .setDirection(0.0, 359.0)
        .setSpeed(4f, 7f)
        .setTimeToLive(3000L)
        .setPosition(-50f, width + 50f, -50f, -50f)
        .streamFor(150, duration)
}

private fun confettiColors(context: Context): List<Int> {
    return listOf(
        ContextCompat.getColor(context, ColorRes2.confettiPrimary),
        ContextCompat.getColor(context, ColorRes2.confettiSecondary),
        ContextCompat.getColor(context, ColorRes2.confettiTertiary),
        ContextCompat.getColor(context, ColorRes2.confettiQuaternary),
        ContextCompat.getColor(context, ColorRes2.confettiQuinary)
    )
}
