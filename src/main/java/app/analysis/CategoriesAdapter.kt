/*
 * Shows a categories tab as a RecyclerView list whose first position, while headerVisible is set,
 * holds a CategoriesHeaderView and whose other positions hold category rows. The setters store the
 * categories, the loading flag, the header visibility and the budget, and onBindViewHolder reads
 * them, shifting row positions by headerCount.
 */
package app.analysis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.budget.FormState
import app.prefs.premium.PremiumStatus
import com.cysarex.R
import environment.EligibilityCreditDao

/**
 * List of a categories tab: the header (chart, total and budget card) at position 0, when shown,
 * then one row per category.
 */
class CategoriesAdapter(
    private val tab: CategoryTab,
    private val categoryClickListener: CategoryViewHolder.OnCategoryClickListener,
    private val itemClickListener: ItemClickListener,
    private val eligibility: EligibilityCreditDao,
    private val premiumStatus: PremiumStatus
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick()
    }

    private class HeaderHolder(val header: CategoriesHeaderView) : RecyclerView.ViewHolder(header)

    private var categories: VmCategories = VmCategories()

    /** True until the first categories arrive. */
    private var loading = true

    /**
     * Starts false, so no header is shown until setHeaderVisible(true) is called.
     */
    private var headerVisible = false

    private var budget: FormState = FormState()

    /**
     * Ends the loading state for good, since nothing here sets loading back to true.
     */
    fun setCategories(data: VmCategories) {
        categories = data
        loading = false
        notifyDataSetChanged()
    }

    /**
     * Skips the full refresh when the visibility is unchanged.
     */
    fun setHeaderVisible(visible: Boolean) {
        if (headerVisible != visible) {
            headerVisible = visible
            notifyDataSetChanged()
        }
    }

    /**
     * No notify call follows, so the header shows the new budget only on its next bind, such as
     * after setCategories or a change of header visibility.
     */
    fun setBudget(budget: FormState) {
        this.budget = budget
    }

    private fun headerCount(): Int = if (headerVisible) 1 else 0

    override fun getItemCount(): Int = headerCount() + categories.categoryCount

    override fun getItemViewType(position: Int): Int =
        if (position < headerCount()) TYPE_HEADER else TYPE_CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            val header = CategoriesHeaderView(parent.context)
            header.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return HeaderHolder(header)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.categories_list_item, parent, false)
        return CategoryViewHolder(view, categoryClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            holder.header.bindCategories(tab, categories, loading)
            holder.header.bindBudget(budget, itemClickListener)
        } else if (holder is CategoryViewHolder) {
            // Removes the header offset: with the header shown, position 3 reads category 2, and
            // without it, category 3.
            holder.bind(categories.getCategory(position - headerCount()), loading)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CATEGORY = 1
    }
}
