package jobs

import android.content.Context
import com.cysarex.data.sync.SynchronisationLegacy
import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

/**
 * Creates the jobs that the job manager runs by tag; the sync job hands the work on to the
 * WorkManager synchronisation.
 */
class SyncJobRequest(private val context: Context) : JobCreator {

    override fun create(tag: String): Job? = when (tag) {
        TAG -> SyncJob(context)
        else -> null
    }

    private class SyncJob(private val context: Context) : Job() {
        override fun onRunJob(params: Params): Result {
            SynchronisationLegacy.enqueue(context)
            return Result.SUCCESS
        }
    }

    companion object {
        const val TAG = "sync_job"
    }
}
