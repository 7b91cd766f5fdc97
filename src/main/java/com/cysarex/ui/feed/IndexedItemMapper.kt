/*
 * Turns a list index into transform applied to the element of feeds at that index.
 */
package com.cysarex.ui.feed

class IndexedItemMapper(
    private val transform: (Any?) -> Any,
    private val feeds: List<*>
) : Function1<Int, Any> {

    override operator fun invoke(index: Int): Any = transform(feeds[index])
}
