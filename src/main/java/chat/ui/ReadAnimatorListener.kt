/*
 * When the read animation ends, it restores the holder's attachment drawable to full opacity
 * (alpha 255) and sets the image's content description. It then clears the holder's animator,
 * target and listener references, which includes its reference to this listener.
 */
package chat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

class ReadAnimatorListener(
    private val holder: BaseMessageViewHolder,
    private val imageView: ImageView?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.attachmentDrawable().setAlpha(255)
        imageView?.contentDescription = "Message read"
        holder.setReadAnimator(null)
        holder.setReadAnimatorTarget(null)
        holder.setReadAnimatorListener(null)
    }
}
