/*
 * Invokes the given plain callback from a suspend context and returns its Unit result.
 */
package app.feed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.InvokeCallbackCoroutine(callback: () -> Unit) = callback()
