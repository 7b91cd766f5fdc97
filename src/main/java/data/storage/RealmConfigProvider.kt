/*
 * Builds the encrypted Realm configuration from a file name stored in encrypted preferences and a
 * per-user key, and checks whether that file exists in the app's files directory. Whenever Realm
 * creates the file, including after deleting it on a schema mismatch, the initial-data hook clears
 * the transient preference entries.
 */
package data.storage

import android.app.Application
import app.period.EncryptionHelper
import app.util.CrashReporter
import app.util.LogHolder
import com.cysarex.data.local.RealmDataModule
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File

class RealmConfigProvider(
    private val application: Application,
    private val preferences: EncryptedPreferences
) {
    companion object

    fun buildConfiguration(): RealmConfiguration {
        val strRealmName = preferences.getString(Entry.REALM_FILE,  "Bankin-4_3_09_c.realm")
        val strKey = EncryptionHelper.getUserEncryptionKeyForRealm(application)
        return (RealmConfiguration.Builder()
            .name(strRealmName)
            .modules(RealmDataModule())
            .allowWritesOnUiThread(true)
            .schemaVersion(40310000L)
            .deleteRealmIfMigrationNeeded()
            .initialData { realm: Realm -> onInitialData(realm) }
            .encryptionKey(strKey.toByteArray(charset = Charsets.UTF_8)))
            .build()
    }

    fun getPreferences() = preferences

    private fun onInitialData(realm: Realm) {
        val strLogEntry = "Realm - initialData"
        CrashReporter.log(strLogEntry)
        LogHolder.logger .log(strLogEntry)
        preferences.clearTransientEntries()
    }

    private fun getRealmFileName(): String {
        return preferences.getString(Entry.REALM_FILE,  "Bankin-4_3_09_c.realm")
    }

    fun hasRealmFile(): Boolean {
        val sb = StringBuilder()
        sb.append(application.filesDir)
        sb.append("/")
        sb.append(getRealmFileName())
        val realmFile = File(sb.toString())
        return realmFile.exists()
    }
}
