/*
 * Renders a text message row and, for sent messages flagged by content moderation, a warning icon
 * next to the text. bind first runs the base bindMessage, then sets the delivery-status view,
 * binds the text, and decides on the icon. The icon is created lazily in statusIcon and added to
 * the content layout. It is removed and the field cleared whenever a bind doesn't need it, so
 * recycled rows never keep a stale icon.
 */
package chat.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.livechat.android.ColorIds
import com.zoho.livechat.android.DrawableIds
import app.resources.ids.ViewIds
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.MobilistenUtil
import java.text.Bidi
import listeners.ActionClickListener
import viewutils.hide
import viewutils.resolveColorAttribute
import viewutils.show

class StatusMessageViewHolder(view: View, currentLayoutParent: ConstraintLayout,
							  itemClickListener: ActionClickListener?
) : BaseMessageViewHolder(view, itemClickListener) {

	private var statusIcon: AppCompatImageView? = null

	init {
		super.setCurrentLayoutParent(currentLayoutParent)
		getMessageTextView()?.setOnLongClickListener(getLongClickListener())
	}

	/**
	 * Repeated calls return the same view until removeStatusIcon clears the field.
	 */
	private fun ensureStatusIcon(): AppCompatImageView {
		var icon = statusIcon
		if (icon == null) {
			icon = AppCompatImageView(getViewContext())
			icon.id = ViewIds.moderationIcon
			getContentLayout().addChildView(icon)
			icon.setImageResource(DrawableIds.moderationWarning)
			// SRC_ATOP recolours only the drawable's opaque pixels with the themed tint.
			icon.colorFilter = PorterDuffColorFilter(icon.context.resolveColorAttribute(ColorIds.moderationIconTint), PorterDuff.Mode.SRC_ATOP)
			statusIcon = icon
		}
		return icon
	}

	private fun removeStatusIcon() {
		getContentLayout().removeChildView(statusIcon)
		statusIcon = null
	}

	private fun layoutStatusIcon() {
		val params = ensureStatusIcon().layoutParams as ConstraintLayout.LayoutParams
		getMessageTextView()?.id?.let { id ->
			params.width = getMessageTextView()!!.textSize.toInt()
			params.height = getMessageTextView()!!.textSize.toInt()
			params.topToTop = id
			// Anchor the icon to the side where the message text begins
			if (MobilistenUtil.isRtl() != Bidi(getCurrentMessage()?.content, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).isRightToLeft) {
				params.startToStart = ConstraintLayout.LayoutParams.UNSET
				params.endToEnd = id
				params.setMarginEnd(getMessageTextView()!!.paddingEnd)
			} else {
				params.endToEnd = ConstraintLayout.LayoutParams.UNSET
				params.startToStart = id
				params.setMarginStart(getMessageTextView()!!.paddingStart)
			}
			// The top margin is the top padding plus half the extra line spacing, truncated; for
			// example, 12 + 7/2 gives 15.
			params.topMargin = getMessageTextView()!!.paddingTop + (getMessageTextView()!!.lineSpacingExtra / 2).toInt()
		}
		// The params are reassigned so the icon is laid out again with the new constraints.
		ensureStatusIcon().layoutParams = params
	}

	fun bind(chat: SalesIQChat?, message: Message) {
		bindMessage(chat, message)
		getMessageTextView()?.setVisibility(View.VISIBLE)

		// Deleted messages keep the status logic but hide the indicator. When status isn't shown,
		// GONE removes the view from layout.
		if (shouldShowMessageStatus()) {
			if (message.isDeleted == true) {
				getMessageStatusView()?.hide()
			} else {
				getMessageStatusView()?.show()
			}
			updateMessageStatus(message)
		} else {
			getMessageStatusView()?.setVisibility(View.GONE)
		}

		// A live message with null content skips text binding and drops the icon; deleted messages
		// are still bound.
		if (message.isDeleted != true && message.content == null) {
			removeStatusIcon()
		} else {
			bindMessageText(message)
			if (isSentMessage()) {
				val meta = message.meta
				if (meta != null && (meta.metaType === Message.Meta.MetaType.ContentModerationWaring
							|| meta.metaType === Message.Meta.MetaType.ContentModerationClose
							|| meta.metaType === Message.Meta.MetaType.ContentModerationBlock
					)
				) {
					ensureStatusIcon()
					layoutStatusIcon()
					// Moderated text uses the theme's secondary text colour to mark it as
					// moderated.
					getMessageTextView()?.setTextColor(getViewContext().resolveColorAttribute(android.R.attr.textColorSecondary))
				} else {
					removeStatusIcon()
				}
			} else {
				removeStatusIcon()
			}

		}
	}
}
