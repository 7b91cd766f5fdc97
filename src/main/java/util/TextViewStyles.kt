package util

import android.graphics.Paint
import android.widget.TextView

/**
 * Draws the text of this view struck through, keeping its other paint flags.
 */
fun TextView.applyStrikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
