/*
 * Shows onboarding steps as clickable cards in a RecyclerView. ListAdapter diffs each submitted
 * list with SummaryDiffCallback. onCreateViewHolder inflates a card binding, and onBindViewHolder
 * passes the step at that position, with the shared listener, to SummaryViewHolder.bind. bind maps
 * the step's kind to which completion views are visible and to a theme-resolved card foreground,
 * which it gets through DrawableResources.
 */
package summary.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.AttrRes
import com.teltaren.android.designsystem.BkPartialCompleted
import com.teltaren.credit.line.subscribe.summary.CLSummaryViewModel
import app.ui.binding3.PartialCompletedCardBinding

/**
 * One listener serves every card. It is handed to the holder on each bind rather than stored in
 * it.
 */
class SummaryAdapter(
    private val listener: SummaryListener
) : ListAdapter<CLSummaryViewModel.OnboardingStep, SummaryAdapter.SummaryViewHolder>(SummaryDiffCallback()) {

    interface SummaryListener {
        fun onSummaryClick(summary: CLSummaryViewModel.OnboardingStep)
    }

    class SummaryViewHolder(view: PartialCompletedCardBinding) : RecyclerView.ViewHolder(view.root) {
        private val titleView: TextView = view.titleText
        private val messageView: TextView = view.subtitleText
        private val iconCompleted: ConstraintLayout = view.innerLayout
        private val cardView: CardView = view.cardView
        private val layoutSummary: ConstraintLayout = view.layout
        private val helpView: BkPartialCompleted = view.completed

        /**
         * Holders are recycled, so each kind branch sets both visibilities and the foreground, and
         * the click listener is replaced on every bind. Nothing from a card's previous step stays
         * behind.
         */
        fun bind(itemSummary: CLSummaryViewModel.OnboardingStep, listener: SummaryListener) {
            // Theme attributes for the foreground are resolved against this context's theme.
            val context = itemView.rootView.context
            titleView.apply {
                text = itemSummary.title
            }
            messageView.apply {
                text = itemSummary.message
            }
            when (itemSummary.kind) {
                // Not started: neither the completed layout nor the partial indicator is shown.
                CLSummaryViewModel.StepKind.NO_STARTED -> {
                    iconCompleted.visibility = View.GONE
                    helpView.visibility = View.GONE
                    cardView.foreground = DrawableResources.getDrawable(context, AttrRes.foregroundDefault)
                }

                // Started: only the partial-completed indicator is visible.
                CLSummaryViewModel.StepKind.STARTED -> {
                    iconCompleted.visibility = View.GONE
                    helpView.visibility = View.VISIBLE
                    cardView.foreground = DrawableResources.getDrawable(context, AttrRes.foregroundDefault)
                }

                // Finished: the completed layout is shown and the card gets the finished
                // foreground.
                CLSummaryViewModel.StepKind.FINISH -> {
                    iconCompleted.visibility = View.VISIBLE
                    helpView.visibility = View.GONE
                    // If the theme leaves the attribute undefined, getDrawable returns null and
                    // the card has no foreground.
                    cardView.foreground = DrawableResources.getDrawable(context, AttrRes.foregroundFinished)
                }
            }
            // Clicks are taken on the inner layout, not on the card view itself.
            layoutSummary.setOnClickListener {
                listener.onSummaryClick(itemSummary)
            }
        }
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val view = PartialCompletedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SummaryViewHolder(view)
    }
}

// Steps are enum constants, so a step is the same item in both lists; its shown texts and kind are
// its contents.
private class SummaryDiffCallback : DiffUtil.ItemCallback<CLSummaryViewModel.OnboardingStep>() {
    override fun areItemsTheSame(oldItem: CLSummaryViewModel.OnboardingStep, newItem: CLSummaryViewModel.OnboardingStep) =
        oldItem == newItem

    /**
     * Only these three fields are compared, so a change to any other field of a step does not
     * cause a rebind.
     */
    override fun areContentsTheSame(oldItem: CLSummaryViewModel.OnboardingStep, newItem: CLSummaryViewModel.OnboardingStep) =
        oldItem.title == newItem.title && oldItem.message == newItem.message && oldItem.kind == newItem.kind
}

// The drawable that a theme attribute of the context points at.
private object DrawableResources {
    fun getDrawable(context: Context, attr: Int): Drawable? {
        // Only one attribute is requested, so its value sits at index 0.
        val attrs = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return attrs.getDrawable(0)
        } finally {
            // In finally, so the TypedArray is recycled even if reading the drawable throws.
            attrs.recycle()
        }
    }
}
