package pincode

/**
 * Failed check, carrying the attempts count reported by the unlock result.
 */
internal data class ValidationStateErrorAuthenticate(
    val attempts: Int
) : ValidationState()
