/*
 * Builds an AlertDialog around a custom layout with an icon, title, subtitle, optional radio
 * choice list and two buttons. The init block inflates the layout, caches its views, installs a
 * default OK primary button, hides the choice list and creates the dialog at once. The setters
 * then edit those cached views directly, so they change the dialog even after create(). Clicking
 * the primary button reports the checked radio id to the choice listener. Either button then
 * dismisses the dialog only when its lambda returns true.
 */
package app.res.styles

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.databinding.ChoiceItemBinding
import app.databinding.DialogChoiceBinding
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextButtonUnderline

class ChoiceDialogBuilder(context: Context) :
    AlertDialog.Builder(context, StyleRes.CHOICE_DIALOG) {

    /**
     * Inflated without a parent; the root becomes the dialog's content through setView in init.
     */
    private val bindingLazy = lazy { inflateBinding(context) }
    val binding: DialogChoiceBinding get() = bindingLazy.value

    private lateinit var iconIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var rgChoice: RadioGroup
    private lateinit var subtitleTv: TextView
    private lateinit var primaryButton: BkButton
    private lateinit var secondaryButton: BkTextButtonUnderline

    /**
     * Created once in init, so inherited builder settings that are not overridden here and are
     * applied after construction never reach it.
     */
    private var dialog: AlertDialog
    private var listener: OnChoiceListener? = null

    interface OnChoiceListener {
        fun onChoiceSelected(index: Int)
    }

    /**
     * setView must come before super.create() so that the dialog is built with the custom layout.
     */
    init {
        initViews()
        setView(binding.root)
        dialog = super.create()
    }

    private fun initViews() {
        iconIv = binding.hints
        titleTv = binding.choicesTitle
        rgChoice = binding.choices
        subtitleTv = binding.choicesSubtitle
        primaryButton = binding.primaryButton
        secondaryButton = binding.secondaryButton

        // The default lambda returns true, so a plain OK click dismisses the dialog.
        setPrimaryButton(android.R.string.ok)
        rgChoice.visibility = View.GONE
    }

    private fun inflateBinding(context: Context) =
        DialogChoiceBinding.inflate(LayoutInflater.from(context))

    /**
     * Lets choice strings carry HTML markup, rendered in compact mode.
     */
    private fun String.toSpanned(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

    /**
     * The lambda's Boolean result is discarded, and so is the dialog interface.
     */
    private fun invokeOnDismiss(onDismiss: () -> Boolean, di: DialogInterface) {
        onDismiss()
    }

    /**
     * The choice listener runs before onClick and whatever onClick returns, and it receives the
     * checked button id, which setChoices makes equal to the choice index, or -1 when nothing is
     * checked.
     */
    private fun onPrimaryClick(builder: ChoiceDialogBuilder, onClick: () -> Boolean, view: View) {
        builder.listener?.onChoiceSelected(builder.rgChoice.checkedRadioButtonId)

        if (onClick()) {
            dialog.dismiss()
        }
    }

    private fun onSecondaryClick(onClick: () -> Boolean, builder: ChoiceDialogBuilder, view: View) {
        if (onClick()) builder.dialog.dismiss()
    }

    /**
     * Replaces any earlier choices, e.g. ["Daily", "Weekly"] with checkedId 1 gives two buttons
     * with ids 0 and 1 and checks "Weekly"; an empty list hides the group.
     */
    fun setChoices(listChoice: List<String>, checkedId: Int, listener: OnChoiceListener): ChoiceDialogBuilder {
        this.listener = listener
        rgChoice.removeAllViews()
        rgChoice.visibility = if (listChoice.isEmpty()) View.GONE else View.VISIBLE
        listChoice.forEachIndexed { index, str ->
            val radioButton = ChoiceItemBinding.inflate(LayoutInflater.from(context)).root
            radioButton.text = str.toSpanned()
            // The id doubles as the index passed to onChoiceSelected.
            radioButton.id = index
            rgChoice.addView(radioButton)
        }
        rgChoice.check(checkedId)
        return this
    }

    fun setIconRes(@DrawableRes iconRes: Int): ChoiceDialogBuilder {
        iconIv.setImageResource(iconRes)
        return this
    }

    override fun setIcon(icon: Drawable?) = apply {
        iconIv.setImageDrawable(icon)
    }

    /**
     * Resolves the colour resource to one tint that is used for every view state.
     */
    fun setIconTint(@ColorRes color: Int): ChoiceDialogBuilder {
        iconIv.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        return this
    }

    override fun setMessage(@StringRes subtitle: Int) = apply {
        subtitleTv.setText(subtitle)
    }

    /**
     * value only picks the plural form; if the string also prints the number, it must be passed
     * again in formatArgs, e.g. (plural, 3, 3).
     */
    fun setSubtitlePlural(@PluralsRes plural: Int, value: Int, vararg formatArgs: Any) = apply {
        subtitleTv.text = context.resources.getQuantityString(plural, value, *formatArgs)
    }

    override fun setMessage(subtitle: CharSequence?) = apply {
        subtitleTv.text = subtitle
    }

    fun alignSubtitleStart(): ChoiceDialogBuilder {
        subtitleTv.gravity = Gravity.START
        return this
    }

    /**
     * Call [listener] when the dialog is dismissed. The returned value is ignored.
     */
    fun setOnDismiss(listener: () -> Boolean) = apply {
        // Registers on the already created dialog, replacing any earlier dismiss listener.
        dialog.setOnDismissListener { di ->
            invokeOnDismiss(listener, di)
        }
    }

    /**
     * Call [listener] when the user clicks on the dialog button. Return true to dismiss the dialog.
     */
    fun setPrimaryButton(@StringRes button: Int, listener: () -> Boolean = { true }) = apply {
        primaryButton.setText(button)
        primaryButton.setOnClickListener { view ->
            onPrimaryClick(this, listener, view)
        }
    }

    /**
     * A text resource of 0 leaves the button untouched, keeping whatever visibility the layout
     * gives it.
     */
    fun setSecondaryButton(@StringRes text: Int, listener: () -> Boolean = { true }): ChoiceDialogBuilder {
        if (text == 0) return this

        secondaryButton.setText(text)
        secondaryButton.visibility = View.VISIBLE
        secondaryButton.setOnClickListener { view ->
            onSecondaryClick(listener, this, view)
        }
        return this
    }

    override fun setTitle(title: Int) = run {
        titleTv.setText(title); this
    }

    fun setTitlePlural(@PluralsRes plural: Int, value: Int, vararg formatArgs: Any) = run {
        titleTv.text = context.resources.getQuantityString(plural, value, *formatArgs); this
    }

    /**
     * Always returns the same instance built in init, so repeated calls do not create new dialogs.
     */
    override fun create() = dialog
    override fun setTitle(title: CharSequence?) = run {
        titleTv.text = title; this
    }
}
