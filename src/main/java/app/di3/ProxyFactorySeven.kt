package app.di3

import app.database.dao.WidgetDao
import app.repository.WidgetRepository
import mz.a_2

/**
 * Builds the widget repository; the cast throws on a type mismatch.
 */
class ProxyFactorySeven : Function2<a_2, jz.a_2, WidgetRepository> {
    override fun invoke(single: a_2, it: jz.a_2): WidgetRepository = WidgetRepository(
        widgetDao = single.e(WidgetDao::class, null, null) as WidgetDao,

    )


}
