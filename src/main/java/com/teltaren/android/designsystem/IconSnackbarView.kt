/*
 * Snackbar content view that inflates its layout into itself and exposes the icon and message
 * views for callers to fill. The animation callbacks do nothing, so the content runs no animation
 * of its own when the snackbar shows or hides.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import app.res.styles.IdRes
import app.res.styles.LayoutRes2

class IconSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    internal var icon: ImageView

    internal var message: TextView

    init {
        View.inflate(context, LayoutRes2.iconSnackbar, this)

        // The !! makes a layout lacking either id fail here with NullPointerException.
        icon = findViewById<ImageView>(IdRes.snackbarIcon)!!
        message = findViewById<TextView>(IdRes.snackbarMessage)!!
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        /*Do nothing*/
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        /*Do nothing*/
    }
}
