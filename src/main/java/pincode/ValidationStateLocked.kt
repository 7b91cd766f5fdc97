/*
 * Validation state that marks the lock as engaged.
 */
package pincode

object ValidationStateLocked : ValidationState()
