/*
 * Turns each emitted submit Result into an outcome. On success it calls the view model's success
 * hook, then finishes the activity. On failure it shows a short generic-error toast, with the
 * activity as context.
 */
package com.cysarex.cashback.activity

import android.widget.Toast
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.res.StringResources

internal class SubmitResultCollector(
    private val model: CashbackNewOnboardingViewModel,
    private val activity: CashbackNewOnboardingActivity,
) : FlowCollector<Result<Unit>> {

    override suspend fun emit(result: Result<Unit>) {
        collectResult(result)
    }

    private fun collectResult(result: Result<Unit>) {
        if (result.isSuccess) {
            model.onSubmitSuccess()
            activity.finish()
        }

        // A successful Result carries no exception, so the toast only appears when the branch
        // above did not run.
        val error = result.exceptionOrNull()
        if (error != null) {
            Toast.makeText(activity, StringResources.genericError, Toast.LENGTH_SHORT).show()
        }
    }
}
