/*
 * Lists the analysis tabs in page order, each with its title resource.
 */
package app.analysis

import com.cysarex.R

enum class AnalysisTab(val titleRes: Int) {
    EXPENSES(R.string.analysis_tabs_expenses),
    INCOMES(R.string.analysis_tabs_incomes),
    RECURRING(R.string.analysis_tabs_recurring)
}
