/*
 * Pairs two read-only booleans, isPro and isChecked, fixed at construction.
 */
package app.settings

class ToggleFlags (val isPro: Boolean, val isChecked: Boolean)
