package app.di2

import kotlin.jvm.functions.Function2
import app.mapper.UserMapper
import mz.a_2

/**
 * Takes nothing from __koin and returns a new UserMapper on each call.
 */
class FactoryNoArgProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return UserMapper()
    }
}
