/*
 * Finds the reply ImageView and gives it a click handler that reports the holder's message and
 * binding-adapter position to actionClickListener.
 */
package chat.ui

import android.view.View
import android.widget.ImageView
import app.resources.ids.ViewIds

class ReplyButtonSupplier(
    private val view: View,
    private val holder: BaseMessageViewHolder
) : () -> ImageView {
    override fun invoke(): ImageView {
        val button = view.findViewById<ImageView>(ViewIds.MSG_ATTACH_VIDEO_REPLY)
        // Each invoke replaces any earlier listener on the button, so repeated calls do not stack
        // handlers.
        button.setOnClickListener { v: View ->
            onReplyClicked(holder, v)
        }
        return button
    }

    private fun onReplyClicked(holder: BaseMessageViewHolder, view: View) {
        // Message and position are read at click time; a null actionClickListener makes the click
        // do nothing.
        holder.actionClickListener?.onActionClick(holder.getMessage(), holder.getBindingAdapterPosition())
    }
}
