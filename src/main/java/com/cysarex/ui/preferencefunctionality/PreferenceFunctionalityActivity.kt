/*
 * Builds two switches in code, each tied to an encrypted-preference entry for its starting state
 * and to a repository update for changes. Toggling a switch subscribes its update on an io thread
 * and observes it on the main thread. On success, the global cache is flagged for refresh. The
 * subscriptions live in one CompositeDisposable, which is cleared when the activity is destroyed.
 */
package com.cysarex.ui.preferencefunctionality

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.user.UserRepository
import app.util.ErrorReporter
import base.BaseActivity
import cache.CacheManager
import com.cysarex.R
import com.cysarex.utils.Resource
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Advanced settings: leave internal transfers out of the analysis, and count wages in the month
 * after they are paid. Each switch is sent to the backend with the user's settings.
 */
class PreferenceFunctionalityActivity : BaseActivity() {

    override val screenName: String = "PreferenceFunctionality"

    private val userRepository: UserRepository by inject()
    /**
     * Read only to give each switch its initial state; this screen never writes to it.
     */
    private val preferences: EncryptedPreferences by inject()

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_advanced)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val padding = resources.getDimensionPixelSize(R.dimen.padding_default)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(settingSwitch(R.string.settings_hide_internal_transfers, Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER) {
            userRepository.updateHideInternalTransfer(it)
        })
        content.addView(settingSwitch(R.string.settings_move_wages_next_month, Entry.USER_SETTINGS_MOVE_WAGES_NEXT_MONTH) {
            userRepository.updateMoveWagesNextMonth(it)
        })
        setContentView(content)
    }

    override fun onDestroy() {
        // Disposes any save still in flight, so no result arrives after destruction.
        disposables.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The switch starts from the stored value; a change is saved and marks cached screens stale, so
     * lists and analysis are rebuilt with the new setting.
     */
    private fun settingSwitch(label: Int, entry: Entry, update: (Boolean) -> Observable<Resource<Unit>>) =
        SwitchCompat(this).apply {
            setText(label)
            // An entry that was never stored starts unchecked.
            isChecked = preferences.getBoolean(entry, false)
            // The listener is set after isChecked, so the initial assignment does not trigger a
            // save.
            setOnCheckedChangeListener { _, checked ->
                disposables.add(
                    update(checked)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ if (it.isSuccess) CacheManager.getInstance().setNeedsRefresh(true) }, ErrorReporter::error)
                )
            }
        }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, PreferenceFunctionalityActivity::class.java)
    }
}
