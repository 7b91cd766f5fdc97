package search

import app.date.TextNormalizer
import io.realm.Case
import io.realm.RealmQuery
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * The text search of the transaction list over a Realm query: a keyword matches a cleaned text
 * field, a date written as dd/MM/yyyy (or dd/MM, this year) or an amount of either sign.
 */
object RealmTextFilter {

    private val fullDate = DateTimeFormat.forPattern("dd/MM/yyyy")
    private val dayMonth = DateTimeFormat.forPattern("dd/MM")

    /** The cleaned field holds the keyword, cleaned the same way, whatever the case. */
    @JvmStatic
    fun <E> containsText(query: RealmQuery<E>, field: String, text: String): RealmQuery<E> =
        query.contains(field, TextNormalizer.normalize(text), Case.INSENSITIVE)

    /** Adds "or the day of [field] (millis) is the date written in [text]"; else leaves the query. */
    @JvmStatic
    fun <E> matchesMillis(query: RealmQuery<E>, field: String, text: String): RealmQuery<E> {
        val day = parseDate(text.trim()) ?: return query
        val start = day.toDateTimeAtStartOfDay().millis
        val end = day.plusDays(1).toDateTimeAtStartOfDay().millis - 1
        return query.or().between(field, start, end)
    }

    /** Adds "or [field] is the amount written in [text], credit or debit"; else leaves the query. */
    @JvmStatic
    fun <E> matchesAmount(query: RealmQuery<E>, field: String, text: String): RealmQuery<E> {
        val value = text.trim().replace(" ", "").replace(',', '.').removePrefix("+").toDoubleOrNull()
            ?: return query
        return query.or().equalTo(field, value).or().equalTo(field, -value)
    }

    private fun parseDate(text: String): LocalDate? =
        try {
            fullDate.parseLocalDate(text)
        } catch (e: IllegalArgumentException) {
            try {
                dayMonth.parseLocalDate(text).withYear(LocalDate.now().year)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
}
