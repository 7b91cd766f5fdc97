package app.pincode

/**
 * Implementations:
 *  - [SuccessUnlockResult] indicates an unlock attempt's success
 *  - [FailedUnlockResult] indicates an unlock attempt's failure
 */
sealed class PincodeResult
