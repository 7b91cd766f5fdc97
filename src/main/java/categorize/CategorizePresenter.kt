package categorize

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Holds the format of the dates that the app writes as text (BkDateTime.toString): ISO 8601 in
 * UTC with milliseconds, e.g. 2012-04-01T16:21:11.992Z, which BkDateTime reads back.
 */
class CategorizePresenter private constructor() {

    val formatter: DateTimeFormatter = ISODateTimeFormat.dateTime().withZoneUTC()

    companion object {
        private val instance = CategorizePresenter()

        @JvmStatic
        fun getInstance(): CategorizePresenter = instance
    }
}
