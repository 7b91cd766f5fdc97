/*
 * Pairs an id with a title; State.displayOptions holds one or null.
 */
package melverex

data class OptionsArgs(val id: Long, val title: String)
