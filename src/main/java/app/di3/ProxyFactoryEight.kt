package app.di3

import app.database.dao.TrackingEventDao
import app.repository.CategoryFormatter
import mz.a_2

/**
 * Builds the formatter from the tracking event DAO; the cast throws on mismatch.
 */
class ProxyFactoryEight : Function2<a_2, jz.a_2, CategoryFormatter> {
    override fun invoke(single: a_2, it: jz.a_2): CategoryFormatter = CategoryFormatter(
        trackerDao = single.e(TrackingEventDao::class, null, null) as TrackingEventDao,

    )


}
