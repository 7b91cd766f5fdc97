/*
 * Loads a Lottie animation by key, preferring the local copy; the network fallback saves what it
 * fetches before the result composer wraps the outcome.
 */
package com.cysarex.data.repository

import app.data.result.ResultSource
import app.period2.LottieRemoteSource
import app.realm.LottieLocalSource
import com.cysarex.data.entity.LottieAnimation
import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Deprecated("Use LottieRepository instead")
class LegacyLottieRepository(
    private val localSource: LottieLocalSource,
    private val remoteSource: LottieRemoteSource,
    private val resultComposer: ResultSource
) {

    private fun saveFetchedEntity(entity: LottieAnimation) {
        localSource.saveEntity(entity)
    }

    fun fetchAndCompose(s: String): Observable<Resource2<LottieAnimation>> {
        val local: Single<LottieAnimation> = localSource.getEntity(s)

        val remote: Single<LottieAnimation> = remoteSource.fetchEntity(s)
            .doOnSuccess { saveFetchedEntity(it) }

        // Any local error switches to the remote Single, which is subscribed only in that case, so
        // no network call happens when the local read succeeds.
        val mergedApiCall = local.onErrorResumeWith(remote)

        return resultComposer.fromSource(mergedApiCall)
    }
}
