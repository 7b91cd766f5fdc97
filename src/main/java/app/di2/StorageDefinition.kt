package app.di2

import app.mapper.WidgetMapper
import jz.ParametersHolder
import kotlin.jvm.functions.Function2
import mz.Scope

internal class StorageDefinition :
    Function2<Scope, ParametersHolder, WidgetMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WidgetMapper {
        // Needs the encrypted preferences from the scope; nothing comes from parameters.
        return WidgetMapper(
            encryptedPrefs = p1.get()
        )
    }
}
