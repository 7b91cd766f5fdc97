/*
 * Names an item, its bank id and an optional login form URL.
 */
package app.itemlist

data class Item(
    val id: Long,
    val name: String,
    val bankId: Long,
    val loginFormUrl: String?,
)
