/*
 * Finishes a chat row's animation. When it ends, the row can size itself again, the message's
 * animation is closed, and the fragment is told. The other three callbacks do nothing.
 */
package app.chat.ui

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import holders.ChatViewHolder

class ChatItemAnimatorListener(
    private val layout: ConstraintLayout,
    private val position: Int,
    private val fragment: AttachmentFragment,
    private val message: Message,
    private val holder: ChatViewHolder
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // WRAP_CONTENT replaces any fixed height so the row fits its content, and requestLayout
        // applies the change.
        layout.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        layout.requestLayout()
        AttachmentFragment.finishMessageAnimation(message, holder)
        // Only the listener for position 0 ends the fragment-wide item animation.
        if (position == 0) {
            fragment.finishItemAnimation()
        }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
