/*
 * Maps a stored integer code to a button variant and whether it draws a stroke.
 */
package com.teltaren.android.designsystem

/**
 * Enum definition for different button variants.
 */
internal enum class ButtonVariant constructor(val code: Int, val showStroke: Boolean) {
    PRIMARY(0, false),
    SECONDARY(1, true);

    companion object {
        internal fun fromId(id: Int): ButtonVariant {
            // Throws NoSuchElementException when no code matches.
            return values().first { it.code == id }
        }
    }
}
