/*
 * Base type for the outcome of the latest biometric attempt.
 */
package pincode

sealed class BiometryResult
