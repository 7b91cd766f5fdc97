/*
 * Describes the backspace key by whether it is enabled and which icon resource it shows.
 */
package pincode

interface BackspaceSpec {
    val isEnabled: Boolean

    val iconRes: Int
}
