/*
 * Yields 10 dp converted to pixels by DimenUtil.dpToPx on each call.
 */
package chat.ui

import qt.DimenUtil

object TenDpSupplier : () -> Int {
    override fun invoke(): Int {
        return DimenUtil.dpToPx(10)
    }
}
