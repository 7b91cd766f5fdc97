/*
 * Validation state for reaching the limit of pincode attempts.
 */
package pincode

object ValidationStateErrorLimit : ValidationState()
