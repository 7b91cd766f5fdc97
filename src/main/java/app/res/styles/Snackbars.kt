package app.res.styles

import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Create subtle snackbar with a string res string.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.createSnackbar(
  @StringRes snackbarText: Int
) : Snackbar {
  // With defaults this gives a long-duration, primary-styled snackbar with no anchor and no
  // action.
  return createSnackbarWithAction(snackbarText)
}

/**
 * Create subtle snackbar with a string res string and a potential action button.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.createSnackbarWithAction(
  resId: Int,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) : Snackbar {
  val text = context.getString(resId)
  return createSnackbarWithText(text, snackbarLength, anchorView, snackbarAction)
}

/**
 * Create subtle snackbar with potential action text and an action button.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.createSnackbarWithText(
  snackbarText: String,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) : Snackbar {
  return buildSnackbar(
    this,
    snackbarText,
    snackbarLength,
    R.color.snackbar_primary,
    iconId = R.drawable.ic_snackbar_primary,
    anchorView = anchorView,
    snackbarAction = snackbarAction
  )
}

/**
 * Builds an IconSnackbar from a string resource; an iconId of 0 is passed through unchanged to
 * IconSnackbar.make.
 */
@JvmOverloads fun View.createCustomSnackbar(
  resId: Int,
  snackbarLength: Int,
  iconId: Int = 0,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) : IconSnackbar {
  val text = context.getString(resId)
  return createCustomTextSnackbar(
    text,
    snackbarLength,
    iconId,
    anchorView,
    snackbarAction
  )
}

@JvmOverloads fun View.createCustomTextSnackbar(
  snackbarText: String,
  snackbarLength: Int,
  iconId: Int,
  anchorView: View?,
  snackbarAction: BkSnackbarAction?
) : IconSnackbar {
  // The plain text is wrapped in a SpannableStringBuilder so every custom variant ends in the
  // spannable builder.
  return createCustomSpannableSnackbar(
    SpannableStringBuilder()
      .append(snackbarText),
   	snackbarLength,
   	iconId,
   	anchorView,
   	snackbarAction
  )
}

@JvmOverloads fun View.createCustomSpannableSnackbar(
  snackbarText: SpannableStringBuilder,
  snackbarLength: Int,
  iconId: Int = 0,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) : IconSnackbar {
  // Unlike buildSnackbar, no colour, background or action styling is applied here, and
  // snackbarAction is not used.
  val iconSnackbar: IconSnackbar = IconSnackbar.make(
    this,
    snackbarText,
    iconId,
    snackbarLength
  )
  
  // An anchor is set only when one is given; otherwise the snackbar keeps its default position.
  anchorView?.let { iconSnackbar.setAnchorView(it) }
  
  iconSnackbar.show()
  
  return iconSnackbar
}

/**
 * Show subtle snackbar with a string res string.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showSnackbar(
  @StringRes snackbarText: Int,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) {
  val text = context.getString(snackbarText)
  showSnackbarText(
    text,
    snackbarLength,
    anchorView,
    snackbarAction
  )
}

/**
 * Show subtle snackbar with potential action text and an action button.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showSnackbarText(
  snackbarText: String,
  snackbarLength: Int,
  anchorView: View?,
  snackbarAction: BkSnackbarAction?
) {
  // The returned snackbar is discarded, so callers of the show variants cannot dismiss or change
  // it.
  buildSnackbar(
    this,
    snackbarText,
    snackbarLength,
    R.color.snackbar_secondary,
    iconId = R.drawable.ic_snackbar_secondary,
    anchorView = anchorView,
    snackbarAction = snackbarAction
  )
}

/**
 * Create error snackbar with a string res string.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showErrorSnackbar(
  @StringRes snackbarText: Int
) : Snackbar {
  // Uses the long duration and no anchor or action.
  return showErrorSnackbarWithAction(
    snackbarText,
    anchorView = null,
    snackbarAction = null
  )
}

/**
 * Create error snackbar with a string res string and a potential action button.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showErrorSnackbarWithAction(
  snackbarText: Int,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) : Snackbar {
  val text = context.getString(snackbarText)
  return showErrorSnackbarText(
    text,
    snackbarLength,
    anchorView,
    snackbarAction
  )
}

/**
 * Create error snackbar with potential action text and an action button.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showErrorSnackbarText(
  snackbarText: String,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) : Snackbar {
  return buildSnackbar(
    this,
    snackbarText,
    snackbarLength,
    R.color.snackbar_error,
    iconId = R.drawable.ic_snackbar_error,
    anchorView = anchorView,
    snackbarAction = snackbarAction
  )
}

/**
 * Show success snackbar with a string res string.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showSuccessSnackbar(
  @StringRes snackbarText: Int,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) {
  val text = context.getString(snackbarText)
  showSuccessSnackbarText(
    text,
    snackbarLength,
    anchorView,
    snackbarAction
  )
}

/**
 * Show success snackbar with potential action text and an action button.
 * Requires a view to create the snackbar from.
 */
@JvmOverloads fun View.showSuccessSnackbarText(
  snackbarText: String,
  snackbarLength: Int = Snackbar.LENGTH_LONG,
  anchorView: View? = null,
  snackbarAction: BkSnackbarAction? = null
) {
  buildSnackbar(
    this,
    snackbarText,
    snackbarLength,
    R.color.snackbar_success,
    iconId = R.drawable.ic_snackbar_success,
    anchorView = anchorView,
    snackbarAction = snackbarAction
  )
}

private fun buildSnackbar(
  view: View,
  snackbarText: String,
  snackbarLength: Int,
  backgroundColorMod: Int,
  iconId: Int,
  anchorView: View?,
  snackbarAction: BkSnackbarAction?
): Snackbar {
  // The colour resource is resolved against the view's context, so theme-dependent colour values
  // follow that context.
  val backgroundColor: Int = ContextCompat.getColor(
    view.context, backgroundColorMod
  )
  
  val snackbar = Snackbar.make(view, snackbarText, snackbarLength)

  // An action button is added only when an action is supplied, and the action colour is set only
  // in that case.
  snackbarAction?.let {
    snackbar.setAction(it.text) {
      // The handler receives the clicked action view, not the view the snackbar was made from.
      snackbarAction.action(it)
    }

    snackbar.setActionTextColor(ContextCompat.getColor(view.context, R.color.text_inverse))
  }

  snackbar.setAnimationMode(0)
  
  val snackbarView = snackbar.view

  // The background drawable is replaced before tinting, so the colour filter below applies to the
  // rounded shape.
  snackbarView.setBackgroundResource(R.drawable.rounded)
  
  // SRC_IN keeps the drawable's shape and alpha and paints every visible pixel in backgroundColor.
  snackbarView.background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)

  // The lookup uses the Material library's id for the message view; it returns null if the layout
  // has no such view.
  val snackbarTextView: TextView = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!

  // The icon is placed at the start of the text, and a 0 id leaves that side without a drawable.
  snackbarTextView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)

  // The padding is in raw pixels, so the gap between icon and text does not scale with screen
  // density.
  snackbarTextView.compoundDrawablePadding = 48
  snackbarTextView.setTextColor(ContextCompat.getColor(view.context, R.color.text_inverse))
  // Allows up to five lines of message before the text is cut off.
  snackbarTextView.maxLines = 5
  
  anchorView?.let { snackbar.setAnchorView(it) }
  
  snackbar.show()
  
  return snackbar
}
