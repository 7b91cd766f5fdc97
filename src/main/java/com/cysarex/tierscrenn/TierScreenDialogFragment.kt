/*
 * Shows a bottom sheet whose layout is chosen from the "type" argument: "DEFAULT" and
 * "TWO_BUTTONS" use the row layout, and every other value uses the images layout. Views from the
 * chosen binding are cached in nullable fields, so each step only touches the views that exist.
 * State from the view model fills those views, and navigation actions are passed to the host
 * activity through ShareLauncher. The lifecycle sets the order: onAttach takes the listener,
 * onCreate registers the observers, onCreateDialog inflates and wires the views, and onStart calls
 * observeState.
 */
package com.cysarex.tierscrenn

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.tierscrenn.TierScreenViewModel.Action
import com.cysarex.tierscrenn.TierScreenViewModel.State
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkEmojiTextView
import com.teltaren.android.designsystem.BkTextButtonUnderline
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.values.IconRes
import app.res.values.ShareLauncher
import app.ui.binding.CategoryDetailBinding
import app.ui.binding.CategoryRowBinding
import app.view2.HasRootView

class TierScreenDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: TierScreenViewModel by viewModel()

    private var primaryButton: BkButton? = null
    private var secondaryButton: BkButton? = null
    private var underlineButton: BkTextButtonUnderline? = null
    private var emojiTitle: BkEmojiTextView? = null
    private var subtitle: TextView? = null
    private var icon: ImageView? = null
    private var firstImage: ImageView? = null
    /**
     * Assigned in onCreateDialog before setupViews runs, because bindDefaultLayout reads it.
     */
    private lateinit var tierType: String
    private var listener: ShareLauncher? = null
    private var secondCard: CardView? = null
    private var firstCard: CardView? = null
    private var secondImage: ImageView? = null
    private var firstLabel: TextView? = null
    private var secondLabel: TextView? = null

    /**
     * Fields that belong to the other layout stay null, and the safe calls skip them. With the row
     * layout, firstImage and secondImage are null, so only the icon is loaded. The button texts go
     * to both the buttons and the card labels, and only the set present in the inflated layout
     * shows them.
     */
    private fun bindTierState(state: State) {

        emojiTitle?.text = state.title
        subtitle?.text = state.content
        primaryButton?.text = state.primaryBtn
        firstLabel?.text = state.primaryBtn

        secondaryButton?.text = state.secondaryBtn
        secondLabel?.text = state.secondaryBtn
        underlineButton?.text = state.secondaryBtn

        icon?.let {
            Glide.with(requireContext())
                .load(state.imageUrl)
                .placeholder(IconRes.iconId)
                .error(IconRes.iconId)
                .into(it)
        }

        firstImage?.let{
            Glide.with(requireContext())
                .load(state.primaryImg)
                .placeholder(IconRes.iconId)
                .error(IconRes.iconId)
                .into(it)
        }

        secondImage?.let{
            Glide.with(requireContext())
                .load(state.secondaryImg)
                .placeholder(IconRes.iconId)
                .error(IconRes.iconId)
                .into(it)
        }

    }

    private fun bindDefaultLayout(binding: CategoryRowBinding) {
        emojiTitle = binding.emojiText
        subtitle   = binding.label
        icon       = binding.icon

        primaryButton = binding.primaryButton
        secondaryButton = binding.secondaryButton
        underlineButton = binding.linkButton

        // "DEFAULT" shows the underline button and hides the secondary button, while "TWO_BUTTONS"
        // does the reverse.
        underlineButton?.visibility =
            if (tierType == "DEFAULT") View.VISIBLE else View.GONE

        secondaryButton?.visibility =
            if (tierType != "TWO_BUTTONS") View.GONE else View.VISIBLE
    }

    private fun bindImagesLayout(binding: CategoryDetailBinding) {
        firstCard   = binding.iconCard
        secondCard  = binding.secondIconCard
        firstLabel  = binding.title
        secondLabel = binding.subtitle
        firstImage  = binding.iconView
        secondImage = binding.secondIconView
    }

    /**
     * Any binding other than the two known types leaves every view field null, so no listeners are
     * attached.
     */
    private fun setupViews(binding: HasRootView) {

        when (binding) {
            is CategoryDetailBinding -> bindImagesLayout(binding)
            is CategoryRowBinding   -> bindDefaultLayout(binding)
            else -> {}
        }

        // In the images layout, the first card acts as the primary button and the second card acts
        // as the secondary button.
        primaryButton?.setOnClickListener(::onConfirmClick)
        firstCard?.setOnClickListener(::onCloseClick)

        secondaryButton?.setOnClickListener(::onSecondaryClick)
        secondCard?.setOnClickListener(::onSecondaryAltClick)

        underlineButton?.setOnClickListener(::onUnderlineClick)
    }

    private fun onConfirmClick(v: View)   = dismissWithPrimary(v)
    private fun onCloseClick(v: View)     = dismissWithPrimary(v)
    private fun onSecondaryClick(v: View)    = dismissWithDelete(v)
    private fun onSecondaryAltClick(v: View) = dismissWithDelete(v)
    private fun onUnderlineClick(v: View)    = dismissWithDelete(v)


    /**
     * dismiss() leads to onDismiss, so onDeleteClicked also runs after onItemClicked.
     */
    private fun dismissWithPrimary(v: View) {
        viewModel.onItemClicked()
        dismiss()
    }

    private fun dismissWithDelete(v: View) {
        viewModel.onDeleteClicked()
        dismiss()
    }

    /**
     * Each action's url goes to the matching ShareLauncher method, and nothing happens while the
     * listener is null.
     */
    private fun handleEvent(event: Action) {
        when (event) {
            is Action.WebViewAction -> listener?.shareByEmail(requireContext(), event.url)
            is Action.DeepLinkAction -> listener?.shareByText(requireContext(), event.url)
            is Action.BrowserAction -> listener?.shareByLink(requireContext(), event.url)
        }
    }

    override fun onAttach(context: Context) {
        // The unchecked cast throws if the host does not implement ShareLauncher, so only such
        // activities can show this sheet.
        listener = context as ShareLauncher
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are bound to the fragment's own lifecycle, because the dialog builds its
        // views itself. Navigation values that are not an Action are ignored.
        viewModel.getState().observe(this,::bindTierState)
        viewModel.getNavigation().observe(this, PathConsumingObserver { if (it is Action) handleEvent(it) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // A missing argument becomes an empty string, which falls through to the images
            // layout.
            tierType = arguments?.getString("type").orEmpty()

            // Only the button types use the row layout; every other type shows the images layout.
            val binding: HasRootView =
                when (tierType) {
                    "DEFAULT", "TWO_BUTTONS" -> CategoryRowBinding.inflate(this@TierScreenDialogFragment.layoutInflater)
                    else -> CategoryDetailBinding.inflate(this@TierScreenDialogFragment.layoutInflater)
                }

            setContentView(binding.root)
            setupViews(binding)
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every way of dismissing the sheet, including swipe or back, reports onDeleteClicked and
        // then finishes the host activity.
        viewModel.onDeleteClicked()
        activity?.finish()
    }

    companion object {

        @JvmStatic
        fun newInstance(type: String) = TierScreenDialogFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after the observers from onCreate are already registered.
        viewModel.observeState()
    }

}
