package base

import android.app.Application

/**
 * Base of the app's [Application]: CysarexApp builds its start-up (Koin, lifecycle observers,
 * billing, ...) on top of the framework callbacks.
 */
abstract class BaseApplication : Application()
