/*
 * Turns the bank's password fields into masked EditTexts and posts the typed values, keyed by
 * field type, to create the transfer account for the navigator's transferLabel.
 * TransferPasswordLoader drives the screen from outside through the public setters and
 * showPasswordFields, and holds the activity in its activity field. The validate button starts the
 * request and stays disabled until the request fails.
 */
package com.cysarex.ui.transfer

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.res.styles.showSnackbarText
import app.ui4.BaseDialogActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import com.bumptech.glide.Glide
import com.cysarex.R
import com.cysarex.data.entity.BankFormField
import com.cysarex.data.repository.TransferRepository
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Asks for the bank's password fields before the transfer is executed. TransferPasswordLoader
 * fills in the account, the bank logo and the fields; validating executes the transfer with the
 * typed values and returns RESULT_OK when the bank accepts it.
 */
class TransferPasswordActivity : BaseDialogActivity() {

    private val navigator: TransferNavigator by inject()
    private val transferRepository: TransferRepository by inject()

    private val container by bindActivityView<View>(R.id.transfer_password_container)
    private val closeButton by bindActivityView<TextView>(R.id.transfer_password_close)
    private val bankLogo by bindActivityView<ImageView>(R.id.transfer_password_bank_logo)
    private val accountNameView by bindActivityView<TextView>(R.id.transfer_password_account_name)
    private val fieldsLayout by bindActivityView<LinearLayout>(R.id.transfer_password_fields)
    private val progress by bindActivityView<ProgressBar>(R.id.transfer_password_progress)
    private val validateButton by bindActivityView<TextView>(R.id.transfer_password_validate)

    /**
     * The loader reaches this screen through its activity field. The field is set just before
     * loadTransfers and set to null in onDestroy before super, so the loader stops holding the
     * destroyed screen.
     */
    private val loader = TransferPasswordLoader()

    /**
     * Only stored and read back through setFormFields and getFormFields; this screen draws its
     * inputs from passwordFields instead.
     */
    private var formFields: List<BankFormField>? = null

    /**
     * The password fields shown, in the order of their inputs.
     */
    var passwordFields: ArrayList<BankFormField>? = null

    /**
     * Index i holds the input drawn for passwordFields[i]; executeTransfer reads the inputs by
     * that index.
     */
    private val passwordInputs = ArrayList<EditText>()

    override fun getScreenName(): String = "TransferPassword"

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Dark)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_password)

        closeButton.setText(R.string.transfer_close)
        validateButton.setText(R.string.transfer_password_validate)
        closeButton.setOnClickListener { finish() }
        validateButton.setOnClickListener { executeTransfer() }

        loader.activity = this
        loader.loadTransfers()
    }

    override fun onDestroy() {
        loader.activity = null
        super.onDestroy()
    }

    fun getTransferNavigator(): TransferNavigator = navigator

    fun setAccountName(name: String) {
        accountNameView.text = name
    }

    fun setFormFields(fields: List<BankFormField>?) {
        formFields = fields
    }

    fun getFormFields(): List<BankFormField>? = formFields

    fun setBankLogo(url: String?) {
        // The placeholder shows while the logo loads.
        Glide.with(this).load(url).placeholder(R.drawable.placeholder_highlighted_bank).into(bankLogo)
    }

    /**
     * Replaces the inputs with one per password field; each emission of the loader redraws them.
     */
    fun showPasswordFields() {
        // Old inputs are removed from both the layout and the list, so indexes restart at zero on
        // each redraw.
        fieldsLayout.removeAllViews()
        passwordInputs.clear()
        for (field in passwordFields.orEmpty()) {
            val input = EditText(this)
            input.hint = field.label
            // Both variants mask the typed characters; numerical fields also get a number
            // keyboard.
            input.inputType = if (field.numerical) {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            fieldsLayout.addView(input)
            passwordInputs.add(input)
        }
    }

    private fun executeTransfer() {
        // Without a transferLabel, the click does nothing.
        val uuid = navigator.transferLabel ?: return
        // The typed values are sent keyed by each field's type.
        val body = JSONObject()
        // Each typed value is also stored on its field. passwordFields must not change after the
        // last showPasswordFields call, or an index can fall outside passwordInputs.
        passwordFields.orEmpty().forEachIndexed { index, field ->
            field.value = passwordInputs[index].text.toString()
            body.put(field.type, field.value)
        }
        // Disabling the button stops a second tap from sending the request again while it runs.
        validateButton.isEnabled = false
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // createTransferAccount blocks until the request ends, so it runs off the main thread.
            val result = withContext(Dispatchers.IO) {
                try {
                    transferRepository.createTransferAccount(uuid, body.toString())
                } catch (e: Exception) {
                    ErrorReporter.onError(e)
                    null
                }
            }
            progress.visibility = View.GONE
            // A null result means the call threw. In that case, or on a non-success result,
            // validation is re-enabled and the result's error message is shown if there is one,
            // else the generic one.
            if (result != null && result.isSuccess) {
                setResult(RESULT_OK)
                finish()
            } else {
                validateButton.isEnabled = true
                container.showSnackbarText(result?.error?.message ?: getString(R.string.transfer_password_error), Snackbar.LENGTH_LONG, null, null)
            }
        }
    }
}
