/*
 * Supplies an empty array with one null slot per source flow.
 */
package dashboard

import kotlinx.coroutines.flow.Flow

class ArrayFactory(private val flows: Array<Flow<Any?>>) : () -> Array<Any?> {
    override operator fun invoke(): Array<Any?> = arrayOfNulls<Any>(flows.size)
}
