/*
 * The single shared value returned when an unlock attempt's pincode matches.
 */
package app.pincode

object SuccessUnlockResult : PincodeResult()
