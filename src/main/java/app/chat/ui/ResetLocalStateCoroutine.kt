/*
 * Resets the sync clock; nothing in the body itself suspends.
 */
package app.chat.ui

import sync.SyncClock

/** Calls [SyncClock.reset]. */
internal suspend fun resetLocalStateCoroutine() {
  SyncClock.reset()
}
