package app.realm

import com.cysarex.data.entity.LottieAnimation
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import model.RLottie

/**
 * Keeps fetched Lottie animations in Realm, so an animation is downloaded once.
 */
class LottieLocalSource {

    /** Stores the animation, replacing one stored under the same name. */
    fun saveEntity(entity: LottieAnimation) {
        RealmExecutor.executeTransaction { realm ->
            realm.insertOrUpdate(RLottie(entity.name, entity.json))
        }
    }

    /** The stored animation of this name; the Single fails when none is stored. */
    fun getEntity(name: String): Single<LottieAnimation> = Single.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.where(RLottie::class.java)
                .equalTo("name", name)
                .findFirst()
                ?.let { LottieAnimation(it.name, it.json) }
                ?: throw NoSuchElementException("No stored animation $name")
        }
    }
}
