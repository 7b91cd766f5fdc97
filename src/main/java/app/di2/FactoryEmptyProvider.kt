package app.di2

import kotlin.jvm.functions.Function2
import app.mapper.ProgressionMapper
import mz.a_2

/**
 * Ignores both parameters and returns a new ProgressionMapper on each call.
 */
class FactoryEmptyProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return ProgressionMapper()
    }
}
