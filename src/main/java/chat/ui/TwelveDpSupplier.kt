/*
 * Yields 12 dp converted to pixels by DimenUtil.dpToPx on each call.
 */
package chat.ui

import qt.DimenUtil

object TwelveDpSupplier : () -> Int {
    override fun invoke(): Int {
        return DimenUtil.dpToPx(12)
    }
}
