package util

/** Runs the block only when this value is null. */
inline fun Any?.runIfNull(block: () -> Unit) {
    if (this == null) {
        block()
    }
}
