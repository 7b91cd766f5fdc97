package repository

import org.koin.java.KoinJavaComponent

/** Koin injection for Java screens: the instance is looked up on first use. */
object Injector {

    @JvmStatic
    fun <T : Any> inject(clazz: Class<T>): Lazy<T> = KoinJavaComponent.inject(clazz)
}
