/*
 * Gets the contacts permission, reads the phone's contact numbers on the IO dispatcher, and lists
 * them in a RecyclerView whose rows hold a reference back to this activity. Each row holder
 * receives the activity and reaches it through the public check-flag accessors and onItemChecked.
 * onItemChecked posts the chosen name and number for the navigator's transferLabel. Success closes
 * the screen; failure resets the flag and shows a snackbar.
 */
package com.cysarex.ui.transfer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.budget.DefaultSettings
import app.res.styles.showSnackbar
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.cysarex.R
import com.cysarex.data.repository.TransferRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Lets the user tell the receiver about the transfer: the phone's contacts are listed, and the one
 * checked is sent to the server, which notifies the receiver. Each row is a DefaultSettings: the
 * group letter in currency, the name in language, phone numbers in tags, the contact id in
 * version and the photo in theme.
 */
class TransferNotificationActivity : BaseDialogActivity() {

    private val transferNavigator: TransferNavigator by inject()
    private val transferRepository: TransferRepository by inject()

    private val container by bindActivityView<View>(R.id.transfer_notification_container)
    private val closeButton by bindActivityView<TextView>(R.id.transfer_notification_close)
    private val titleView by bindActivityView<TextView>(R.id.transfer_notification_title)
    private val listView by bindActivityView<RecyclerView>(R.id.transfer_notification_list)

    /**
     * Written here only on a failed request; otherwise it changes only through the public
     * accessors below.
     */
    private var checkAnimating = false

    override fun getScreenName(): String = "TransferNotification"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_notification)

        closeButton.setText(R.string.transfer_close)
        titleView.setText(R.string.transfer_notification_title)
        closeButton.setOnClickListener { finish() }
        listView.layoutManager = LinearLayoutManager(this)

        // With the permission already held, the contacts load at once. Otherwise they load only
        // from onRequestPermissionsResult, and a refusal leaves the list without an adapter.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the request is interrupted; firstOrNull treats that the
        // same as a refusal.
        if (requestCode == CONTACTS_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            loadContacts()
        }
    }

    fun isCheckAnimating(): Boolean = checkAnimating

    fun setCheckAnimating(animating: Boolean) {
        checkAnimating = animating
    }

    /**
     * Called by a row once its check animation ends; the flag is cleared again when the request
     * fails, so another contact can be checked.
     */
    fun onItemChecked(contact: DefaultSettings) {
        // The navigator's transferLabel is sent as the transfer id. Without one there is nothing
        // to notify, so the screen closes.
        val uuid = transferNavigator.transferLabel ?: return finish()
        // Only the first gathered number is sent. It is an empty string when the contact's number
        // column was null on every row.
        val body = JSONObject()
            .put("name", contact.language)
            .put("phone", contact.tags.firstOrNull().orEmpty())
        // The coroutine is tied to lifecycleScope, so leaving the screen cancels it and drops the
        // result.
        lifecycleScope.launch {
            // confirmTransfer blocks until the request ends, so it runs off the main thread.
            val notified = withContext(Dispatchers.IO) {
                try {
                    transferRepository.confirmTransfer(uuid, body.toString()).isSuccess
                } catch (e: Exception) {
                    ErrorReporter.onError(e)
                    false
                }
            }
            if (notified) {
                finish()
            } else {
                checkAnimating = false
                container.showSnackbar(R.string.transfer_notification_error)
            }
        }
    }

    private fun loadContacts() {
        lifecycleScope.launch {
            // readContacts runs a content query, so it goes to the IO dispatcher; the adapter is
            // then set back on the main thread.
            val contacts = withContext(Dispatchers.IO) { readContacts() }
            listView.adapter = ContactAdapter(contacts)
        }
    }

    /**
     * One row per contact with a phone number, sorted by name; a contact's numbers are gathered in
     * its tags.
     */
    private fun readContacts(): List<DefaultSettings> {
        // Keyed by contact id, so a contact with several numbers becomes one row. The linked map
        // keeps first-seen order, which is the query's DISPLAY_NAME ASC order.
        val contacts = LinkedHashMap<Long, DefaultSettings>()
        try {
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                ),
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Column indexes follow the projection order: 0 is the id, 1 the name, 2 the
                    // number and 3 the photo URI.
                    val contactId = cursor.getLong(0)
                    val contact = contacts.getOrPut(contactId) {
                        DefaultSettings().apply {
                            version = contactId
                            language = cursor.getString(1).orEmpty()
                            // The group letter is the name's first character upper-cased; for
                            // example, "marie" gives "M". An empty name gives an empty letter.
                            currency = language.take(1).uppercase()
                            theme = cursor.getString(3).orEmpty()
                        }
                    }
                    // Each further phone row of the same contact only appends its number. For
                    // example, two rows with one id give one entry with two tags.
                    cursor.getString(2)?.let { contact.tags.add(it) }
                }
            }
        } catch (e: Exception) {
            // A failing query keeps the contacts read up to that point.
            ErrorReporter.onError(e)
        }
        return contacts.values.toList()
    }

    private inner class ContactAdapter(
        private val contacts: List<DefaultSettings>
    ) : RecyclerView.Adapter<TransferNotificationViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferNotificationViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.transfer_notification_item, parent, false)
            return TransferNotificationViewHolder(view, this@TransferNotificationActivity, this@TransferNotificationActivity)
        }

        override fun onBindViewHolder(holder: TransferNotificationViewHolder, position: Int) {
            // A row starts a group when its letter differs from the row above.
            val isGroupStart = position == 0 || contacts[position - 1].currency != contacts[position].currency
            // Example: rows with the letters A, A and B start groups at positions 0 and 2.
            holder.bind(contacts[position], contacts.size, isGroupStart, position)
        }

        override fun getItemCount(): Int = contacts.size
    }

    companion object {
        private const val CONTACTS_REQUEST = 1
    }
}
