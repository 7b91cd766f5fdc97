/*
 * Epoxy model for a collapsible section: a title row and a nested RecyclerView listing the step's
 * sub-steps. bind sets the title, attaches a new adapter and layout manager, and applies the
 * expanded attribute to both the arrow icon and the list visibility. A tap on the parent layout
 * flips that state in the views only, deriving it from the list's current visibility.
 */
package app.cashback.models

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ids.DrawableRes
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.epoxy.BaseEpoxyHolder
import app.util.getDrawableCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cysarex.data.cashback.UtilisationStep

@EpoxyModelClass
abstract class UtilisationStepModel : EpoxyModelWithHolder<UtilisationStepModel.UtilisationStepHolder>() {

    @EpoxyAttribute lateinit var utilisationStep : UtilisationStep
    @EpoxyAttribute var expanded = false

    private fun onExpandClicked(model: UtilisationStepModel, holder: UtilisationStepHolder, context: Context, v: View) {
        // The model is left as it was added (Epoxy checks it is unchanged on each bind); the new
        // state is read from and kept in the views only, so a later bind shows the model's flag.
        val expand = holder.stepContainer.visibility != View.VISIBLE
        updateExpandIcon(holder, context, expand)
        updateStepsVisibility(holder, expand)
    }

    /**
     * The default argument reads the model's flag, so bind calls it without a value, while a click
     * passes the state derived from the view.
     */
    private fun updateExpandIcon(holder: UtilisationStepHolder, context: Context, expanded: Boolean = this.expanded) {
        val iconRes = if(expanded) DrawableRes.iconExpanded else DrawableRes.iconCollapsed
        holder.imExpand.setImageDrawable(context.getDrawableCompat(iconRes))
    }

    private fun updateStepsVisibility(holder: UtilisationStepHolder, expanded: Boolean = this.expanded) {
        holder.stepContainer.visibility = if(expanded) View.VISIBLE else View.GONE
    }

    override fun bind(holder: UtilisationStepHolder) {
        super.bind(holder)
        val context = holder.tvTitle.context

        holder.tvTitle.text = utilisationStep.title
        // Every bind makes a new adapter and LinearLayoutManager, replacing whatever a recycled
        // holder held from another step.
        holder.stepContainer.adapter = StepsAdapter(utilisationStep.steps)
        holder.stepContainer.layoutManager = LinearLayoutManager(context)
        updateExpandIcon(holder, context)
        updateStepsVisibility(holder)
        // Captures this bind's holder and context, so the toggle always acts on the views
        // currently showing this step.
        holder.parent.setOnClickListener { onExpandClicked(this, holder, context, it) }
    }

    class UtilisationStepHolder: BaseEpoxyHolder() {
        val parent by bindView<ConstraintLayout>(ViewIds.parent)
        val tvTitle by bindView<TextView>(ViewIds.tvTitle)
        val imExpand by bindView<AppCompatImageView>(ViewIds.imExpand)
        val stepContainer by bindView<RecyclerView>(ViewIds.stepContainer)
    }

    override fun getDefaultLayout(): Int = LayoutIds.itemUtilisationStep
}
