package app.period2

import app.category.RemoteJsonSource
import com.cysarex.data.entity.LottieAnimation
import io.reactivex.rxjava3.core.Single

/**
 * Downloads Lottie animations; an animation is named by the address it was fetched from.
 */
class LottieRemoteSource(
    private val remoteJsonSource: RemoteJsonSource
) {
    fun fetchEntity(url: String): Single<LottieAnimation> =
        remoteJsonSource.fetchJson(url).map { LottieAnimation(url, it.toString()) }
}
