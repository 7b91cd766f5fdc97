/*
 * Result used before any attempt reports; it is BiometryState's default.
 */
package pincode

object BiometryResultCanceled : BiometryResult()
