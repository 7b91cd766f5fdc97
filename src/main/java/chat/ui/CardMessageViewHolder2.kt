/*
 * Shows a message as a card with an optional image and an action group. The constructor builds the
 * bubble background and attaches click listeners once. bindMessage runs on every bind: it records
 * the current message, formats the text, and shows or hides the image and actions. The click
 * handlers look up the current message at tap time, so a recycled holder reports whichever message
 * it holds now.
 */
package chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zoho.livechat.android.ColorIds
import app.resources.ids.ViewIds
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import chat.ui2.FormStateStore
import images.ImageLoader
import listeners.ActionClickListener
import viewutils.hide
import viewutils.resolveColorAttribute
import viewutils.setBackground
import viewutils.show

class CardMessageViewHolder2(itemView: View, currentMessageLayout: ViewGroup, itemClickListener: ActionClickListener?) : BaseMessageViewHolder(itemView, itemClickListener) {

	private val bubble: View = itemView.findViewById(ViewIds.cardBubble)
	private val contentLayout: ConstraintLayout? = itemView.findViewById(ViewIds.cardContentLayout)
	private val cardImage: ImageView? = itemView.findViewById(ViewIds.cardImage)
	private val messageText: TextView? = itemView.findViewById(ViewIds.cardText)
	private val actionGroup: Group? = itemView.findViewById(ViewIds.cardActionGroup)

	init {
		super.setCurrentLayoutParent(currentMessageLayout)
		// Eight radii values: the first four are zero and the last four use getCornerRadius(). If
		// they are x/y pairs starting at top-left and going clockwise, as GradientDrawable takes
		// them, only the bottom corners are rounded.
		val radii = floatArrayOf(0F, 0F, 0F, 0F, getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius())
		bubble.setBackground(
			backgroundColor = bubble.context.resolveColorAttribute(ColorIds.cardBackground),
			cornerRadius = radii
		)
		bubble.setOnClickListener { self -> onBubbleClicked(this, itemClickListener, self) }
		cardImage?.setOnClickListener { view -> onCardImageClicked(itemClickListener, this, view) }
	}

	private fun onCardImageClicked(
		listener: ActionClickListener?,
		holder: CardMessageViewHolder2,
		view: View
	) {
		// Unlike the bubble handler, this forwards the current message even when it is null.
		listener?.onCardImageClick(holder.getCurrentMessage())
	}

	private fun onBubbleClicked(self: CardMessageViewHolder2, listener: ActionClickListener?, view: View) {
		self.getCurrentMessage()?.let { message ->
			listener?.onCardClick(message)
		}
	}

	override fun bindMessage(chat: SalesIQChat?, message: Message) {
		// The holder stores the message before the base bind so the click handlers read the
		// message being bound.
		setCurrentMessage(message)
		super.bindMessage(chat, message)
		FormStateStore.setFormattedText(getMessageTextView()!!, message.content, message, isSentMessage())

		// The image is loaded only when the card meta carries an image URL; otherwise the image
		// view is hidden so a recycled holder drops the previous image.
		val imgUrl = message.meta?.displayCard?.image
		if(imgUrl != null){
			cardImage.show()
			ImageLoader.loadImage(cardImage!!, imgUrl, 10.0F)
		}else{
			cardImage.hide()
		}

		// The actions appear only when the chat's status equals 2 and the message is flagged as
		// last; a null chat or a null flag hides them.
		if(chat?.status == 2 && message.isLastMessage == true){
			actionGroup.show()
		}else{
			actionGroup.hide()
		}

	}
}
