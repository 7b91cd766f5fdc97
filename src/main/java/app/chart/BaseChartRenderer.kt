package app.chart

import android.content.Context

/**
 * Base of the helpers that configure and fill one chart view; keeps the context they draw with.
 */
abstract class BaseChartRenderer(protected val context: Context) {

    /** Clears what the helper drew. */
    abstract fun onReset()
}
