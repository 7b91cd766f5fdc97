/*
 * Names five availability states as enum constants, with no data or behaviour attached.
 */
package app.connectivity

enum class AvailabilityStatus {
    NETWORK,
    UNAVAILABLE,
    FEW_AVAILABLE,
    NONE,
    SUCCESS,
}
