/*
 * Slides a view up into place while fading it in, or slides it down by its own height while fading
 * it out.
 */
package app.effects

import android.view.View

fun View.animateVerticalVisibility(visible: Boolean) {
    if (visible) animateVisibility(this) else animateGone(this)
}

private fun animateVisibility(view: View) {
    view.animate()
        .translationY(0f)
        .alpha(1f)
        .withStartAction { makeVisible(view) }
        .start()
}

private fun animateGone(view: View) {
    view.animate()
        .translationY(view.height.toFloat())
        .alpha(0f)
        .withEndAction { makeGone(view) }
        .start()
}

private fun makeVisible(view: View) {
    view.visibility = View.VISIBLE
}

private fun makeGone(view: View) {
    view.visibility = View.GONE
}
