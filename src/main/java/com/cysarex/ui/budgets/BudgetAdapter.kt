/*
 * Shows a flat list of category holders in a RecyclerView whose base adapter may reserve header
 * positions ahead of the content. submitList diffs the stored list against a new one and
 * dispatches the changes to this adapter, after which binding reads the new list. Every content
 * row uses one view type and one view holder, which is given the presenter.
 */
package com.cysarex.ui.budgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.budget.CategoryHolder
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R
import java.util.NoSuchElementException

class BudgetAdapter(
    private val presenter: BudgetSelectCategoryPresenter
) :
    BaseRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only by submitList, and only after the diff has been computed against the old
     * value.
     */
    private var items = listOf<CategoryHolder>()

    /**
     * Every content row reports the single enum ordinal, 0, which is the only id that
     * onCreateViewHolder accepts.
     */
    override fun getContentItemViewType(position: Int): Int {
        return CategoryViewType.CATEGORY_BUDGET.viewTypeId
    }





    fun createItemHolder(inflater: LayoutInflater, parent: ViewGroup): CategoryItemViewHolder {
        val layout = R.layout.budget_settings_categories_list_item
        val itemView = inflater.inflate(layout, parent, false)
        return CategoryItemViewHolder(itemView, parent.context, presenter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryItemViewHolder) {
            holder.bind(items[position], position, items.size)
        }
    }

    /**
     * Any view type other than CATEGORY_BUDGET throws NoSuchElementException instead of returning
     * a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CategoryViewType.CATEGORY_BUDGET.viewTypeId -> {
                createItemHolder(LayoutInflater.from(parent.context), parent)
            }

            else -> throw NoSuchElementException("$viewType doesn't match with any type")
        }
    }

    override fun getContentItemCount(): Int {

        return items.size
    }



    fun submitList(value: List<CategoryHolder>) {

        // List sizes are offset by the adapter's header count
        val headerIndex = getHeaderCount()

        // Both sizes include the header count. For example, with one header and three old rows the
        // old size is 4, and old position 2 maps to items[1].
        val diffCallback: DiffUtil.Callback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items.size + headerIndex
            }

            override fun getNewListSize(): Int {
                return value.size + headerIndex
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // A header position matches only the same index on the other side, so headers
                // count as unchanged only when both indexes are equal.
                if (oldItemPosition < headerIndex || newItemPosition < headerIndex) {
                    return oldItemPosition == newItemPosition
                }
                // Rows count as the same item when their parentId matches, even if other fields
                // differ. areContentsTheSame then uses equals to decide whether the row is
                // rebound.
                return items[oldItemPosition - headerIndex].parentId ==
                    value[newItemPosition - headerIndex].parentId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (oldItemPosition < headerIndex || newItemPosition < headerIndex) {
                    return oldItemPosition == newItemPosition
                }
                return items[oldItemPosition - headerIndex] == value[newItemPosition - headerIndex]
            }
        }

        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)

        // The diff has to be computed before this assignment, because the callback reads the old
        // list through items. Dispatching afterwards means that rebinds see the new list.
        items = value
        diffResult.dispatchUpdatesTo(this)
    }

    enum class CategoryViewType {
        CATEGORY_BUDGET;

        val viewTypeId get() = ordinal
    }

}
