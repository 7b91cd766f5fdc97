package app.di2

import app.mapper.WidgetMapper
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

internal class WidgetMapperFactory :
    Function2<Scope, ParametersHolder, WidgetMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WidgetMapper {
        // Needs the encrypted preferences from the scope; nothing comes from parameters.
        return WidgetMapper(
            encryptedPreferences = p1.get()
        )
    }
}
