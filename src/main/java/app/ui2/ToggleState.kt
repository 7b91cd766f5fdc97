/*
 * Declares an enum with exactly two constants, X and Y, which carry no fields or behavior.
 */
package app.ui2

enum class ToggleState {
    X, Y
}
