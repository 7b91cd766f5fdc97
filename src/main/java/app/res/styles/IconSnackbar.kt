/*
 * Shows a bottom bar holding a message and an icon, built on Material's BaseTransientBottomBar.
 * make inflates the snackbar layout against the given view without attaching it, fills in the text
 * and icon, and wraps the result with the requested duration. The init block makes every instance
 * slide in and gives it the accent background tint.
 */
package app.res.styles

import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.views.setVectorDrawable
import com.teltaren.android.designsystem.IconSnackbarView
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * content is passed both as the bar's view and as its content view callback, so IconSnackbarView
 * must implement that callback.
 */
class IconSnackbar(
    parent: ViewGroup,
    content: IconSnackbarView
) : BaseTransientBottomBar<IconSnackbar>(parent, content, content) {
    companion object {
        /**
         * view is cast to ViewGroup and used as the parent, so passing a view that is not a
         * ViewGroup throws ClassCastException.
         */
        fun make(view: View, message: SpannableStringBuilder, @DrawableRes icon: Int, duration: Int): IconSnackbar {
            val content = LayoutInflater.from(view.context).inflate(
                LayoutRes.ICON_SNACKBAR,
                view as ViewGroup,
                false
            ) as IconSnackbarView
            content.message.text = message

            // The drawable is loaded only to check its type; animated vectors go through
            // setVectorDrawable, and anything else, including a null result, falls back to
            // setImageResource.
            val drawable = ContextCompat.getDrawable(view.context, icon)
            if (drawable is AnimatedVectorDrawable) {
                content.icon.setVectorDrawable(icon)
            } else {
                content.icon.setImageResource(icon)
            }

            return IconSnackbar(view, content)
                .setDuration(duration)
        }
    }

    init {
        setAnimationMode(ANIMATION_MODE_SLIDE)
        view.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(parent.context, RColor.ACCENT)
        )
    }
}
