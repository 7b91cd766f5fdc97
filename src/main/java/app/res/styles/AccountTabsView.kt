/*
 * Shows four account tab labels (all, checkings, savings, loans) in a ConstraintLayout whose child
 * views are bound lazily on first use. The nested TabFilter enum maps an ordinal to a tab and a
 * tab to the AccountFilter with the same constant name. A companion-level selectedTab, shared by
 * every instance and starting at CHECKINGS, is the fallback for unknown ordinals. setupTabText
 * marks one tab as active by making its label bold and accent-coloured.
 */
package app.res.styles

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.AccountTabsBinding
import app.product.AccountFilter

@SuppressLint("ViewConstructor")
class AccountTabsView protected constructor(context: Context) : ConstraintLayout(context) {

    /**
     * Binds to this view's own children on first access, so it must not be read before those
     * children exist in the view.
     */
    private val bindingLazy = lazy { AccountTabsBinding.bind(this) }
    private val binding get() = bindingLazy.value

    private val containerLazy = lazy { binding.root as ConstraintLayout }
    private val container get() = containerLazy.value

    /**
     * Each tab holds the string resource of its label.
     */
    enum class TabFilter(@StringRes val title: Int) {
        ALL(RString.TAB_ALL),
        CHECKINGS(RString.TAB_CHECKINGS),
        SAVINGS(RString.TAB_SAVINGS),
        LOANS(RString.TAB_LOANS);

        companion object {
            /**
             * Scans the constants one by one; an ordinal with no match, such as -1 or 4, returns
             * the shared selected tab, which is CHECKINGS unless changed.
             */
            fun fromOrdinal(ordinal: Int): TabFilter {

                TabFilter.values().forEach { filterObj ->
                    if (filterObj.ordinal == ordinal) {
                        return filterObj
                    }
                }

                return getSelectedTab()
            }

            /**
             * Matches by constant name, so SAVINGS maps to AccountFilter.SAVINGS if that enum has
             * a constant of the same name; any tab without a match falls back to
             * AccountFilter.ALL.
             */
            fun toFilterTab(tab: TabFilter): AccountFilter {
                for (filterObj in AccountFilter.values()) {
                    if (filterObj.name == tab.name) {
                        return filterObj
                    }
                }
                return AccountFilter.ALL
            }
        }
    }

    /**
     * Only styles the given tab and leaves the others as they are, so a tab styled earlier keeps
     * its bold accent look until reset elsewhere.
     */
    private fun setupTabText(tab: TabFilter) {
        val tint = ContextCompat.getColor(context, RColor.ACCENT)
        when (tab) {
            TabFilter.ALL -> {
                binding.all.setTypeface(null, Typeface.BOLD)
                binding.all.setTextColor(tint)
            }
            TabFilter.CHECKINGS -> {
                binding.checkings.setTypeface(null, Typeface.BOLD)
                binding.checkings.setTextColor(tint)
            }
            TabFilter.SAVINGS -> {
                binding.savings.setTypeface(null, Typeface.BOLD)
                binding.savings.setTextColor(tint)
            }
            TabFilter.LOANS -> {
                binding.loans.setTypeface(null, Typeface.BOLD)
                binding.loans.setTextColor(tint)
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so it is one value for the whole process and not per view.
         */
        private var selectedTab = TabFilter.CHECKINGS

        fun getSelectedTab() = selectedTab
    }

    fun setListener(listener: TabListener) {
        // Tab clicks are not wired up; the listener is ignored.
    }

    interface TabListener
}
