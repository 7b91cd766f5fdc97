/*
 * Stores a SavedStateOwner in a view tag and finds the nearest one by walking up the parent views.
 */
package app.ids

import android.view.View

@JvmName("get")
fun View.findViewTreeOwner(): SavedStateOwner? = generateSequence(this) {
    it.parent as? View
}.mapNotNull { view ->
    view.getTag(ResourceIds.resourceId) as? SavedStateOwner
}.firstOrNull()

@JvmName("set")
fun View.setViewTreeOwner(owner: SavedStateOwner?) {
    return setTag(ResourceIds.resourceId, owner)
}
