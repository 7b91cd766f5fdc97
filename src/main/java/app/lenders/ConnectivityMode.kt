/*
 * Declares two states, ONLINE and OFFLINE, with no behaviour attached to either.
 */
package app.lenders

enum class ConnectivityMode {
    ONLINE,
    OFFLINE,

}
