/*
 * Immutable value holding two Int ids plus string arguments, which default to empty.
 */
package app.lenders

data class Message(val icon: Int, val message: Int, val arg: List<String> = emptyList())
