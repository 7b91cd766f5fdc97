package pincode

/**
 * Singleton state with no data, distinct from a counted authentication failure.
 */
internal object ValidationStateErrorLimit : ValidationState()
