package com.cysarex.data.entity

/**
 * State of the bank synchronisation, as pushed by the sync trigger and worker and observed by the
 * home screen.
 */
sealed class RefreshState {

    /** The synchronisation was asked for. */
    class Started : RefreshState()

    /** The worker waits on the legacy synchronisation steps. */
    class Queued : RefreshState()

    /** Every step ended without error. */
    class Completed : RefreshState()

    /** A step failed or the worker stopped on an exception. */
    class Failed : RefreshState()

    fun isRunning(): Boolean = this is Started || this is Queued

    fun isFinished(): Boolean = this is Completed || this is Failed
}
