/*
 * Same as IndexedItemMapper, except that both transform and the result may be null.
 */
package com.cysarex.ui.feed

class IndexedListMapper(
    private val transform: (Any?) -> Any?,
    private val feeds: List<*>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = transform(feeds[index])
}
