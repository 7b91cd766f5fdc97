/*
 * Base type for pincode validation outcomes published to observers.
 */
package pincode

sealed class ValidationState
