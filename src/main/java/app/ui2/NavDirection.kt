/*
 * Two-value enum naming a navigation direction: backward or forward.
 */
package app.ui2

enum class NavDirection {
    BACKWARD,
    FORWARD
}
