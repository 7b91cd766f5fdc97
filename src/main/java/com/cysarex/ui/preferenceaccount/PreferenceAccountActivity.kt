/*
 * Builds its screen in code as a vertical list of clickable TextViews inside a ScrollView. The
 * three profile rows show a label and the stored value on two lines. A click opens a dialog seeded
 * with the current value; the dialog answers through the listener interfaces, which send the value
 * to the repository. A successful update redraws the rows from the repository's current user.
 * Dialog tags let dialogs recreated after a configuration change be found and given this activity
 * as listener again.
 */
package com.cysarex.ui.preferenceaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import base.BaseActivity
import com.cysarex.R
import app.user.UserRepository
import com.cysarex.utils.Resource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.ErrorReporter
import com.cysarex.ui.preferenceemail.PreferenceUpdateEmailActivity
import com.cysarex.ui.preferencepassword.PreferenceUpdatePasswordActivity
import org.koin.android.ext.android.inject

/**
 * The user's personal information: first name, phone number and zip code, each edited in its own
 * dialog and saved to the user's profile, plus the e-mail and password screens.
 */
class PreferenceAccountActivity : BaseActivity(),
    FirstNameDialog.OnFirstNameListener,
    PhoneNumberDialog.OnPhoneNumberListener,
    ZipCodeDialog.OnZipCodeListener {

    override val screenName: String = "PreferenceAccount"

    /**
     * Injected lazily through Koin on first use.
     */
    private val userRepository: UserRepository by inject()

    /**
     * Holds each save subscription; cleared in onDestroy so a late result does not update a
     * destroyed screen.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned in onCreate before showProfile reads them.
     */
    private lateinit var firstNameRow: TextView
    private lateinit var phoneRow: TextView
    private lateinit var zipCodeRow: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_profile)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        firstNameRow = addRow(rows) { openFirstName() }
        phoneRow = addRow(rows) { openPhoneNumber() }
        zipCodeRow = addRow(rows) { openZipCode() }
        firstNameRow.setText(R.string.profile_first_name)
        phoneRow.setText(R.string.profile_phone_number)
        zipCodeRow.setText(R.string.profile_zip_code)
        // The e-mail and password rows are not kept in fields: they keep fixed labels and open
        // their own activities.
        addRow(rows) { startActivity(Intent(this, PreferenceUpdateEmailActivity::class.java)) }
            .setText(R.string.profile_email)
        addRow(rows) { startActivity(Intent(this, PreferenceUpdatePasswordActivity::class.java)) }
            .setText(R.string.profile_password)
        setContentView(ScrollView(this).apply { addView(rows) })

        // Must run after the three row fields are assigned.
        showProfile()
        // Runs after super.onCreate, where the fragment manager restores dialogs that were open
        // before recreation.
        reattachDialogs()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addRow(parent: LinearLayout, onClick: () -> Unit): TextView {
        // The same padding is applied on all four sides of each row.
        val padding = resources.getDimensionPixelSize(R.dimen.padding_default)
        val row = TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            setOnClickListener { onClick() }
        }
        parent.addView(row)
        return row
    }

    /** Shows the values stored for the signed-in user. */
    private fun showProfile() {
        // With a null profile or a null field, orEmpty leaves the label followed by an empty
        // second line, for example "label\n".
        val profile = userRepository.currentUser.userProfile
        firstNameRow.text = "${getString(R.string.profile_first_name)}\n${profile?.firstName.orEmpty()}"
        phoneRow.text = "${getString(R.string.profile_phone_number)}\n${profile?.phoneNumber.orEmpty()}"
        zipCodeRow.text = "${getString(R.string.profile_zip_code)}\n${profile?.zipcode.orEmpty()}"
    }

    private fun openFirstName() {
        // The listener is set before show; the tag lets reattachDialogs find this dialog after
        // recreation.
        FirstNameDialog.newInstance(getString(R.string.profile_first_name), userRepository.currentUser.userProfile?.firstName.orEmpty())
            .also { it.setListener(this) }
            .show(supportFragmentManager, TAG_FIRST_NAME)
    }

    private fun openPhoneNumber() {
        PhoneNumberDialog.newInstance(getString(R.string.profile_phone_number), userRepository.currentUser.userProfile?.phoneNumber.orEmpty())
            .also { it.setListener(this) }
            .show(supportFragmentManager, TAG_PHONE)
    }

    private fun openZipCode() {
        ZipCodeDialog.newInstance(getString(R.string.profile_zip_code), userRepository.currentUser.userProfile?.zipcode.orEmpty())
            .also { it.setListener(this) }
            .show(supportFragmentManager, TAG_ZIP_CODE)
    }

    /** Dialogs restored after a configuration change get their listener back. */
    private fun reattachDialogs() {
        (supportFragmentManager.findFragmentByTag(TAG_FIRST_NAME) as? FirstNameDialog)?.setListener(this)
        (supportFragmentManager.findFragmentByTag(TAG_PHONE) as? PhoneNumberDialog)?.setListener(this)
        (supportFragmentManager.findFragmentByTag(TAG_ZIP_CODE) as? ZipCodeDialog)?.setListener(this)
    }

    /**
     * Each entered value goes to its own repository update; save handles the result.
     */
    override fun onFirstNameEntered(value: String) = save(userRepository.updateFirstName(value))

    override fun onPhoneNumberEntered(value: String) = save(userRepository.updatePhoneNumber(value))

    override fun onZipCodeEntered(value: String) = save(userRepository.updateZipcode(value))

    /** The repository stores the new value once the backend accepted it; the rows then show it. */
    private fun save(update: Observable<Resource<Unit>>) {
        // The update runs on an io thread and is observed on the main thread because showProfile
        // touches views; a result that is not a success leaves the rows unchanged, and errors go
        // to ErrorReporter.
        disposables.add(
            update.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it.isSuccess) showProfile() }, ErrorReporter::error)
        )
    }

    companion object {
        /**
         * Each tag must match between show and findFragmentByTag, and the three must stay
         * distinct.
         */
        private const val TAG_FIRST_NAME = "dialog:firstName"
        private const val TAG_PHONE = "dialog:phoneNumber"
        private const val TAG_ZIP_CODE = "dialog:zipCode"

        fun newIntent(context: Context): Intent = Intent(context, PreferenceAccountActivity::class.java)
    }
}
