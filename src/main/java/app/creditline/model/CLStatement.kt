/*
 * Builds pairs of a formatted label and the raw string from a list of date strings, keeping the
 * first entry apart as the latest option.
 */
package app.creditline.model

import com.cysarex.utils.date.BkDateTime

data class StatementDates(val dates: List<String>) {
    /**
     * For [a, b, a] only b remains, because every copy of the first entry is dropped.
     */
    val monthOptions: List<Pair<String, String>>
        get() =  dates.filter { it != dates.firstOrNull() }  // Vynechá položky rovné prvej
                .map {
                 Pair(
                    BkDateTime(it).toString("MMMM YYYY"), it
                     )

                }
    val latestMonthOption: Pair<String, String>?// Prvá položka
        get() = dates.firstOrNull()?.let { Pair(BkDateTime(it).toString("MMMM YYYY"), it) }
}
