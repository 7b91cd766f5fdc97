/*
 * Sets up Realm and publishes readiness as a stream. initialize resets transient preferences when
 * no realm file exists, installs the built configuration as Realm's default, then emits true; the
 * static realm accessor falls back to the default instance, which needs that configuration in
 * place.
 */
package data.storage

import android.annotation.SuppressLint
import android.app.Application
import io.realm.Realm
import io.realm.RealmConfiguration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RealmManager(
    private val application: Application,
    private val realmConfigurationProvider: RealmConfigProvider,
) {

    private lateinit var realmConfiguration: RealmConfiguration
    private val realmReady = BehaviorSubject.create<Boolean>()

    init {
        // Seeding false lets subscribers get a value at once, since a BehaviorSubject replays its
        // latest value.
        realmReady.onNext(false)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var defaultRealm: Realm? = null

        val realm: Realm get() = currentRealm ?: Realm.getDefaultInstance()

        val currentRealm: Realm? get() = defaultRealm

    }

    fun initialize() {
        // Without a realm file on disk, the stored preferences are reset first
        when (realmConfigurationProvider.hasRealmFile()) {
            false -> realmConfigurationProvider.getPreferences().clearTransientEntries()
            true -> Unit
        }

        configureRealm()

        realmReady.onNext(true)
    }

    private fun configureRealm() {
        Realm.init(application)

        realmConfiguration = realmConfigurationProvider.buildConfiguration()
        Realm.setDefaultConfiguration(realmConfiguration)
    }

    fun getRealmReady(): Observable<Boolean> = realmReady
}
