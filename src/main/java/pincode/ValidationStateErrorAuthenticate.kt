/*
 * Validation error that carries the attempt count from a failed unlock.
 */
package pincode

data class ValidationStateErrorAuthenticate(
    val attempts: Int
) : ValidationState()
