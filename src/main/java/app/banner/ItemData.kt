/*
 * Value holder pairing an item id with its bank's id and name.
 */
package app.banner

data class ItemData(val itemId: Long, val bankId: Long, val bankName: String)
