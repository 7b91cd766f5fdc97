/*
 * Epoxy list item showing a title with an optional action button. A non-null subtitle becomes the
 * button's label and enables taps that reach clickListener, while a null subtitle hides the
 * button.
 */
package app.cashback.models

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.epoxy.BaseEpoxyHolder
import app.resources.ids.LayoutIds
import app.resources.ids.ViewIds
import app.ui.clicks.Callback
import app.ui.clicks.setSafeClickListener
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class TitleActionModel : EpoxyModelWithHolder<TitleActionModel.TitleActionHolder>() {

    /**
     * This is required before bind; only subtitle may be absent.
     */
    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var subtitle: String? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: Callback<Unit>? = null


    private fun handleClick(view: View) {
        clickListener?.invoke(Unit)
    }

    override fun bind(holder: TitleActionHolder) {
        super.bind(holder)
        holder.tvTitle.text = title

        // Inside the click lambda, it refers to the clicked view, not to the subtitle string.
        subtitle?.let {
            holder.btnAction.visibility = View.VISIBLE
            holder.btnAction.text = it
            holder.btnAction.setSafeClickListener { handleClick(it) }
        } ?: kotlin.run {
            holder.btnAction.visibility = View.GONE
        }
    }

    override fun getDefaultLayout(): Int {
        return LayoutIds.itemTitleAction
    }

    class TitleActionHolder : BaseEpoxyHolder() {
        val tvTitle by bindView<TextView>(ViewIds.tvTitle)
        val btnAction by bindView<Button>(ViewIds.btnAction)
    }
}
