package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object CoroutineScopes {
    var uiScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
        private set
    var ioScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
        private set

    var backgroundScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
        private set

    /*
     * Synchronize block is thread-blocking, so if a thread reaches a critical section of synchronize block
     * which is already locked then thread will be blocked and not be able to execute other work.
     * Where in case of mutex is coroutine friendly which suspends the caller.
     */
    class Locks {
        companion object {
            val sessionMutex = Mutex()
            val syncMutex = Mutex()
            val pageMutex = Mutex()
            val cacheMutex = Mutex()
        }
    }

    /**
     * Only the UI and IO scopes are cancelled and recreated; backgroundScope keeps running across
     * a reset. Callers must re-read the scope properties afterwards, because references held
     * earlier point at cancelled scopes.
     */
    fun resetScopes() {
        uiScope.cancel()
        uiScope = CoroutineScope(Job() + Dispatchers.Main)
        ioScope.cancel()
        ioScope = CoroutineScope(Job() + Dispatchers.IO)
    }

    /**
     * Runs the block on the IO dispatcher and suspends the caller until it finishes, so exceptions
     * from the block propagate to the caller.
     */
    suspend fun runBlock(block:suspend () -> Unit) {
        withContext(Dispatchers.IO){
            block()
        }
    }


}
