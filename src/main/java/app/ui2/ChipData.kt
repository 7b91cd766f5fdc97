/*
 * Pairs chip text with an id that defaults to a fresh random UUID string.
 */
package app.ui2

import java.util.UUID

data class ChipData(val text: String, val id: String = UUID.randomUUID().toString())
