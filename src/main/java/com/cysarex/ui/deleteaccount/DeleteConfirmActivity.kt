/*
 * Lets the user confirm account deletion by typing an e-mail and password; the presenter receives
 * them with the consent document. The presenter is attached in onCreate and detached in onDestroy,
 * and it reports back through the AccountSyncer callbacks, which show a toast. When the presenter
 * runs the confirmation lambda, the deletion is finished and the app relaunches on a fresh task.
 * Cancelling notifies the presenter and closes only this screen.
 */
package com.cysarex.ui.deleteaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cysarex.R
import com.cysarex.utils.ErrorMappingUtils
import login.AccountSyncer
import login.ConsentDocument
import login.LoginInteractor
import org.koin.android.ext.android.get

/**
 * Confirms the deletion of the account after the user declined a consent document: the user
 * types the account's e-mail and password, and the document's id is sent as the reason.
 */
class DeleteConfirmActivity : AppCompatActivity(), AccountSyncer {

    /**
     * Built lazily on first access in onCreate; the three LoginInteractor dependencies are
     * resolved from Koin with get().
     */
    private val presenter by lazy { DeleteAccountPresenter(LoginInteractor(get(), get(), get())) }

    /**
     * Read from the intent on every access; a missing extra, or one that is not a ConsentDocument,
     * falls back to CGU.
     */
    private val document: ConsentDocument
        get() = intent.getSerializableExtra(EXTRA_DOCUMENT) as? ConsentDocument ?: ConsentDocument.CGU

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_confirm)
        // Attached before the listeners are set, so any callback from a click reaches this view.
        presenter.attachView(this)

        val email = findViewById<EditText>(R.id.delete_confirm_email)!!
        val password = findViewById<EditText>(R.id.delete_confirm_password)!!
        findViewById<Button>(R.id.delete_confirm_button)!!.setOnClickListener {
            // Both fields are read at click time, so the latest typed values are sent.
            presenter.confirmDeletion(email.text.toString(), password.text.toString(), document) {
                presenter.finishDeletion()
                restartApp()
            }
        }
        findViewById<Button>(R.id.delete_cancel_button)!!.setOnClickListener {
            presenter.cancelDeletion()
            finish()
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter no longer calls back into a destroyed
        // activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onLoginSucceeded() {
        Toast.makeText(this, R.string.delete_account_sucess, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorType: ErrorMappingUtils.ErrorType) {
        Toast.makeText(this, R.string.delete_confirm_error, Toast.LENGTH_SHORT).show()
    }

    /** The account is gone: the app starts again from its launcher, on a new task. */
    private fun restartApp() {
        // getLaunchIntentForPackage may return null; then no activity is started, but
        // finishAffinity below still closes this task.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            // CLEAR_TASK with NEW_TASK empties the target task, so no screen of the deleted
            // account remains in the back stack.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
        }
        finishAffinity()
    }

    companion object {
        private const val EXTRA_DOCUMENT = "EXTRA_DOCUMENT"

        /**
         * The document goes in as a Serializable extra, which the document getter reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, document: ConsentDocument) {
            context.startActivity(
                Intent(context, DeleteConfirmActivity::class.java).putExtra(EXTRA_DOCUMENT, document)
            )
        }
    }
}
