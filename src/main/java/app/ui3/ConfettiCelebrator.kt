package app.ui3

import android.content.Context
import androidx.core.content.ContextCompat
import com.cysarex.R
import gx.b_2
import gx.c_2
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Colours are resolved once, from the context given at construction.
 */
class ConfettiCelebrator(
    private val context: Context,
) {
    private val colors = arrayListOf<Int>(
        ContextCompat.getColor(context, R.color.raisin300),
        ContextCompat.getColor(context, R.color.blueberry300),
        ContextCompat.getColor(context, R.color.kiwi200),
        ContextCompat.getColor(context, R.color.banana200),
        ContextCompat.getColor(context, R.color.strawberry300)
    )

    /**
     * The view must be laid out first: the emitter position uses its width and height, centred and
     * 90 pixels above the bottom.
     */
    fun showConfetti(konfettiView: KonfettiView) {
        konfettiView.a()
            .b(b_2.a_2.b, b_2.c_2.a)
            .a(colors)
            .c(c_2(12, 6f), c_2(16, 6f))
            .h(225.0, 315.0)
            .l(1f, 8f)
            .i(true)
            .m(3000L)
            .j(konfettiView.width / 2f, (konfettiView.height - 90).toFloat())
            .d(20)
    }
}
