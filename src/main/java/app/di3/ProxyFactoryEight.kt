package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.TrackingEventDao
import app.repository.CategoryFormatter

/**
 * Builds the formatter from the tracking event DAO; the cast throws on mismatch.
 */
class ProxyFactoryEight : Function2<Scope, ParametersHolder, CategoryFormatter> {
    override fun invoke(single: Scope, it: ParametersHolder): CategoryFormatter = CategoryFormatter(
        trackerDao = single.get(TrackingEventDao::class, null, null) as TrackingEventDao,

    )


}
