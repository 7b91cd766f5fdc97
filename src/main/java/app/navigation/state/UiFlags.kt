/*
 * Holds two mutable boolean flags, both false until a caller sets them.
 */
package app.navigation.state

class UiFlags {
    var isRestored: Boolean = false
    var hasSavedState: Boolean = false
}
