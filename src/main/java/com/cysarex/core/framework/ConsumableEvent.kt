package com.cysarex.core.framework

open class ConsumableEvent(
    private val path: Path,
) {
    private var consumed: Boolean = false

    fun getPath(): Path {
        return path
    }

    /**
     * @return navigation if it is not consumed (or [force] is set) and consume it
     * or null if it is consumed.
     */
    fun getPathIfNotConsumed(force: Boolean = false): Path? {
        return when {
            consumed && !force -> null
            else -> {
                consumed = true
                path
            }
        }
    }

    /**
     * This is a marker interface to simplify the type system.
     */
    interface Path
}
