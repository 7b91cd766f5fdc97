package app.effects

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.styles.ColorRes2
import nl.dionsegijn.konfetti.KonfettiView

fun KonfettiView.emitConfetti(duration: Long = 10000L) {
    // Particles start across the top edge, from 50 px left of the view to 50 px past its right
    // edge, so they enter from off screen.
    val parties = a().b(
        gx.b_2.a_2.b,
        gx.b_2.c_2.a
    )

    parties
        .a(confettiColors(context))
        .c(gx.c_2(12), gx.c_2(16, 6f))
        .h(0.0, 359.0)
        .l(4f, 7f)
        .m(3000L)
        .k(-50f, width + 50f, -50f, -50f)
        .p(150, duration)
}

/**
 * Colours are resolved from the view's context so theme-specific values apply.
 */
private fun confettiColors(context: Context): List<Int> {
    return listOf(
        ContextCompat.getColor(context, ColorRes2.confettiPrimary),
        ContextCompat.getColor(context, ColorRes2.confettiSecondary),
        ContextCompat.getColor(context, ColorRes2.confettiTertiary),
        ContextCompat.getColor(context, ColorRes2.confettiQuaternary),
        ContextCompat.getColor(context, ColorRes2.confettiQuinary)
    )
}
