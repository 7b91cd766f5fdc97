package pincode

/**
 * A key of the pincode pad: a digit (DigitKey) or an action key (PincodeKey).
 */
interface KeyAction
