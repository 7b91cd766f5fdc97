/*
 * Shows a loading row that switches between a retry button and a spinner. The constructor paints
 * two mirrored gradient strips and an outlined bubble. bindMessage stores the message and resets
 * the row to the retry state. A retry tap switches to the spinner and passes the stored message to
 * the listener.
 */
package chat.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.ColorIds
import app.resources.ids.ViewIds
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import listeners.ActionClickListener
import viewutils.DimenUtil
import viewutils.resolveColorAttribute
import viewutils.setStrokeBackground

class LoadingViewHolder(view: View, messagesItemClickListener: ActionClickListener?) :
		RecyclerView.ViewHolder(view) {

	private val root = view
	private val gradientStart: View = view.findViewById(ViewIds.loadingGradientStart)
	private val gradientEnd: View = view.findViewById(ViewIds.loadingGradientEnd)
	private val bubbleView: View = view.findViewById(ViewIds.loadingBubble)
	private val retryButton: View = view.findViewById(ViewIds.loadingRetryButton)
	private val progressBar: ProgressBar = view.findViewById(ViewIds.loadingProgressBar)
	private var message: Message? = null

	init {
		val context: Context = view.context
		val accentColor: Int = context.resolveColorAttribute(ColorIds.loadingGradient)
		// The colour keeps the accent's RGB with alpha 0, so the gradients fade to transparent
		// without a hue shift.
		val transColor: Int = ColorUtils.setAlphaComponent(accentColor, 0)

		// The start strip goes from transparent to the accent and the end strip goes from the
		// accent back to transparent, so the two strips mirror each other.
		gradientStart.background = GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			intArrayOf(transColor, accentColor)
		)
		gradientEnd.background = GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			intArrayOf(accentColor, transColor)
		)

		bubbleView.setStrokeBackground(
			DimenUtil.dpToPx(8),
			android.graphics.Color.TRANSPARENT,
			DimenUtil.floatDpToPx(1.5F),
			view.context.resolveColorAttribute(ColorIds.loadingAccent),
			false
		)
		retryButton.setOnClickListener { self -> onRetryClicked(this, messagesItemClickListener, self) }
	}

	private fun onRetryClicked(self: LoadingViewHolder, listener: ActionClickListener?, view: View) {
		// A tap is ignored while the holder has no adapter position, for example while it is being
		// removed.
		if (self.bindingAdapterPosition != RecyclerView.NO_POSITION) {
			// The spinner is shown before the callback, so the UI shows the retry even when there
			// is no listener or no message.
			self.showProgress()
			message?.let {
				listener?.onRetryClick(it)
			}
		}
	}

	private fun showRetry(){
		// The spinner stays laid out and is only hidden by a transparent tint.
		progressBar.indeterminateTintList = ColorStateList.valueOf(Color.TRANSPARENT)
		retryButton.visibility = View.VISIBLE
	}

	private fun showProgress() {
		progressBar.indeterminateTintList =
				ColorStateList.valueOf(root.context.resolveColorAttribute(ColorIds.loadingAccent))
		// INVISIBLE keeps the button's space, so switching between states does not shift the
		// layout.
		retryButton.visibility = View.INVISIBLE
	}

	fun bindMessage(message: Message) {
		this.message = message
		// Every bind resets to the retry state, so a recycled row that was spinning shows retry
		// again.
		showRetry()
	}
}
