/*
 * Validation state with no outcome pending.
 */
package pincode

object ValidationStateIdle : ValidationState()
