/*
 * Shared filled slot showing an asterisk, used to build the masked placeholder lists.
 */
package pincode

val PLACEHOLDER: DigitValueFilled = DigitValueFilled('*')
