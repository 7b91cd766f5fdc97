/*
 * Result set after a successful biometric authentication.
 */
package pincode

object BiometryResultIdle : BiometryResult()
