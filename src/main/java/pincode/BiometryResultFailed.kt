/*
 * Carries the message set when a biometric sample is rejected.
 */
package pincode

data class BiometryResultFailed(val errorText: CharSequence) : BiometryResult()
