package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.database.dao.WidgetDao
import app.repository.WidgetRepository

/**
 * Builds the widget repository; the cast throws on a type mismatch.
 */
class WidgetRepositoryFactory : Function2<Scope, ParametersHolder, WidgetRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): WidgetRepository = WidgetRepository(
        widgetDao = single.get(WidgetDao::class, null, null) as WidgetDao,

    )


}
