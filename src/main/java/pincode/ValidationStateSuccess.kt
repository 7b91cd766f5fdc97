/*
 * Validation state that marks a successful pincode check.
 */
package pincode

object ValidationStateSuccess : ValidationState()
