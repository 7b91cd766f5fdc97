/*
 * Two-state switch between the normal view and editing mode.
 */
package app.widget2

enum class EditMode {
    NORMAL,
    EDIT;
}
