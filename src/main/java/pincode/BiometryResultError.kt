/*
 * Carries the error text set when the prompt reports an error.
 */
package pincode

data class BiometryResultError(val errorText: CharSequence) : BiometryResult()
