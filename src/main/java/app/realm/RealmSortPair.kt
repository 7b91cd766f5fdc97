package app.realm

import io.realm.Sort

/**
 * Field names and their sort orders, in the two parallel arrays that RealmQuery.sort takes.
 */
class RealmSortPair(val fieldNames: Array<String>, val sortOrders: Array<Sort>) {

    constructor(fieldName: String, sortOrder: Sort) : this(arrayOf(fieldName), arrayOf(sortOrder))

    /** Joins several pairs; earlier pairs sort first. */
    constructor(vararg pairs: RealmSortPair) : this(
        pairs.flatMap { it.fieldNames.asList() }.toTypedArray(),
        pairs.flatMap { it.sortOrders.asList() }.toTypedArray()
    )

    /** The same orders on the fields of a linked object, e.g. "transactions.id". */
    fun withPrefix(prefix: String): RealmSortPair =
        RealmSortPair(fieldNames.map { "$prefix.$it" }.toTypedArray(), sortOrders)
}
