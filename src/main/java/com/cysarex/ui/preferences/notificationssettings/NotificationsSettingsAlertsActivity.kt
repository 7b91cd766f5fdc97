/*
 * Shows three switches for the push, email and feed channels of balance alerts. The switches take
 * their state from the view model's repository LiveData. Each user click logs an analytics choice
 * for the clicked channel and then saves the states of all three switches together as one
 * NotificationMethods.
 */
package com.cysarex.ui.preferences.notificationssettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.NotificationsSettingsBinding
import com.cysarex.data.entity.NotificationMethods
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity that lets the user choose the channels of the balance alert notifications.
 */
class NotificationsSettingsAlertsActivity : BaseActivity() {
    private lateinit var binding: NotificationsSettingsBinding
    /**
     * Koin supplies this view model, scoped to this activity.
     */
    private val viewModel: NotificationsSettingsAlertsViewModel by viewModel()

    override val screenName: String
        get() = NotificationsSettingsAlertsActivity::class.simpleName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = NotificationsSettingsBinding.inflate(layoutInflater).apply { setContentView(root) }
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This call only logs the screen-display event; the switch values come from observing
        // notificationMethods below.
        viewModel.loadNotificationMethods()
        // The observer follows this activity's lifecycle and reapplies every value the LiveData
        // emits to the switches.
        viewModel.notificationMethods.observe(this) { methods ->
            bindUiState(methods)
        }

        binding.msNotification.setOnClickListener { onPushClicked(it) }
        binding.msEmail.setOnClickListener { onEmailClicked(it) }
        binding.msFeed.setOnClickListener { onActivitiesClicked(it) }
    }

    /**
     * Setting isChecked from code does not fire the OnClickListeners, so applying repository
     * values here never triggers a save.
     */
    private fun bindUiState(methods: NotificationMethods) = with(binding) {
        msNotification.isChecked = methods.push
        msEmail.isChecked = methods.mail
        msFeed.isChecked = methods.feed
    }

    /**
     * isChecked is read when the click is handled, so both the tracked value and the saved value
     * reflect the state after the click.
     */
    private fun onPushClicked(view: View) {
        viewModel.trackPushChanged(binding.msNotification.isChecked)
        saveNotificationMethods()
    }

    private fun onEmailClicked(view: View) {
        viewModel.trackEmailChanged(binding.msEmail.isChecked)
        saveNotificationMethods()
    }

    private fun onActivitiesClicked(view: View) {
        viewModel.trackActivitiesChanged(binding.msFeed.isChecked)
        saveNotificationMethods()
    }

    /**
     * Save the notification methods values from the current switch states
     */
    fun saveNotificationMethods() {
        // All three switches are sent, not only the one that changed. For example, turning email
        // off while push and feed stay on saves feed=true, mail=false, push=true.
        viewModel.saveNotificationMethods(
            NotificationMethods(
                feed = binding.msFeed.isChecked,
                mail = binding.msEmail.isChecked,
                push = binding.msNotification.isChecked,
            ),
        )
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // The intent is explicit and has no extras, since the screen loads its state from the
            // repository.
            return Intent(context, NotificationsSettingsAlertsActivity::class.java)
        }
    }
}
