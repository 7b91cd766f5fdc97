/*
 * Opens a bank's web page in a custom tab and handles the deep link the page sends back. onCreate
 * reads the launch extras into the view model, fetches a token, and openBankPage adds the token
 * and optional ids to the URL. onNewIntent takes the returned link and either opens
 * AddingBankAccountActivity or shows an error and then closes. The customTabOpened flag is shared
 * by openBankPage, onNewIntent and onResume, so returning from the tab closes this screen unless
 * the error branch is still running.
 */
package com.cysarex.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import app.binding.BankWebViewBinding
import com.cyrotia.network.dto.json.SuperTokenJson
import com.cysarex.R
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.ui.addingbankaccount.AddingBankAccountActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.res.styles.showErrorSnackbarText
import app.res.styles.showSnackbar

class BankWebViewActivity : ComponentActivity() {

    private val binding: BankWebViewBinding by lazy { BankWebViewBinding.inflate(layoutInflater) }

    /**
     * buildParameters lists the values in the same order as the view model's first nine
     * constructor parameters, so both lists must change together.
     */
    private val viewModel: BankWebViewViewModel by viewModel(parameters = ::buildParameters)

    /**
     * Set just before the tab launches. onResume closes the screen while it is true, and the error
     * branch clears it.
     */
    private var customTabOpened = false

    /**
     * A missing extra becomes "", 0 or false. For example, a missing URL becomes "" and onCreate
     * then closes the screen.
     */
    private fun buildParameters(): ParametersHolder = parametersOf(
        intent.getStringExtra("extra:title").orEmpty(),
        intent.getStringExtra("extra:url").orEmpty(),
        intent.getIntExtra("extra:requestType", 0),
        intent.getStringExtra("extra:from").orEmpty(),
        intent.getLongExtra("extra:itemId", 0L),
        intent.getLongExtra("extra:bankId", 0L),
        intent.getStringExtra("extra:bankName").orEmpty(),
        intent.getBooleanExtra("extra:isSyncAccount", false),
        intent.getIntExtra("extra:errorCode", 0),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.setOnClickListener { finish() }

        // An empty URL closes the screen at once, without fetching a token.
        if (viewModel.url.isNotEmpty()) {
            collectSuperToken()
        } else {
            finish()
        }
    }

    /**
     * Every emission is handled. Each success with a non-null token opens the page, while failures
     * and null tokens are ignored, so the screen stays open.
     */
    private fun collectSuperToken() {
        lifecycleScope.launch {
            viewModel.webViewRepo.fetchSuperToken()
                .collect { result: Result<SuperTokenJson> ->
                    result.getOrNull()?.token?.let { token ->
                        openBankPage(token)
                    }
                }
        }
    }

    private fun openBankPage(token: String) {
        // Zero means "absent". With itemId 5 and errorCode 0, the base URL gets
        // token_uuid=<token>&itemId=5 and no statusCode.
        val url = Uri.parse(viewModel.url).buildUpon()
            .appendQueryParameter("token_uuid", token).apply {
                if (viewModel.itemId != 0L) appendQueryParameter("itemId", viewModel.itemId.toString())
                if (viewModel.errorCode != 0) appendQueryParameter(
                    "statusCode",
                    viewModel.errorCode.toString()
                )
            }
            .toString()

        val customTabsIntent = CustomTabsIntent.Builder()
            .setInstantAppsEnabled(true)
            .setUrlBarHidingEnabled(false)
            .setShowTitle(false)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()
        // Set before launching, so the onResume that follows the return from the tab finishes this
        // activity.
        customTabOpened = true
        try {
            // If the custom tab cannot launch, a plain ACTION_VIEW intent is tried, and if that
            // also fails, an error snackbar is shown.
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: Exception) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (ex: Exception) {
                binding.root.showErrorSnackbarText(getString(R.string.webview_error))
            }
        }
    }

    // The bank page comes back with an "item/<id>" or an "error" path.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The first path segment chooses the branch. For "item/42", the last segment gives 42; a
        // non-numeric last segment, any other path or no data closes the screen.
        when (intent.data?.pathSegments?.firstOrNull()) {
            "item" -> {
                val itemId = intent.data?.pathSegments?.lastOrNull()?.toLongOrNull()
                if (itemId != null) {
                    openAddingBankAccount(itemId)
                } else {
                    finish()
                }
            }
            "error" -> {
                // This branch closes the screen itself, so the following onResume must not.
                customTabOpened = false
                lifecycleScope.launch {
                    // A bank that is not found counts as not premium, so the add-account screen
                    // opens afterwards.
                    val isPremium = viewModel.loadBank()?.isPremium == true
                    binding.root.showSnackbar(R.string.adding_account_generic_error_description)
                    // The three-second wait keeps the snackbar visible before the screen closes.
                    delay(3_000)
                    finish()
                    if (!isPremium) openAddBankAccount()
                }
            }
            else -> finish()
        }
    }

    // Coming back from the custom tab closes this screen.
    override fun onResume() {
        if (customTabOpened) {
            finish()
        }
        super.onResume()
    }

    /**
     * This uses the item id from the launch extras, not one taken from the returned link.
     */
    private fun openAddBankAccount() {
        startActivity(
            Intent(
                AddBankAccountActivity.createIntent(
                    context = this,
                    bankId = viewModel.bankId,
                    itemId = viewModel.itemId,
                )
            )
        )
    }

    /**
     * The item id comes from the returned link, while the other values are forwarded from the
     * launch extras. Finishing first keeps this screen off the back stack.
     */
    private fun openAddingBankAccount(itemId: Long) {
        val intent = Intent(this, AddingBankAccountActivity::class.java).apply {
            putExtra("extra:requestType", viewModel.requestType)
            putExtra("extra:itemId", itemId)
            putExtra("extra:bankName", viewModel.bankName)
            putExtra("extra:bankId", viewModel.bankId)
            putExtra("extra:fromWebview", true)
            putExtra("extra:isSyncAccount", viewModel.isSyncAccount)
        }
        finish()
        startActivity(intent)
    }

    companion object {

        /**
         * Null ids and request type are stored as 0 and a null bank name as "", and openBankPage
         * treats a zero item id as absent.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            title: String,
            url: String,
            itemId: Long? = null,
            bankId: Long? = null,
            bankName: String? = null,
            requestType: Int? = null,
            from: String = "",
            isSyncAccount: Boolean = false,
            errorCode: Int = 0,
        ) = Intent(context, BankWebViewActivity::class.java).apply {
            putExtra("extra:title", title)
            putExtra("extra:url", url)
            putExtra("extra:itemId", itemId ?: 0L)
            putExtra("extra:bankId", bankId ?: 0L)
            putExtra("extra:bankName", bankName ?: "")
            putExtra("extra:requestType", requestType ?: 0)
            putExtra("extra:from", from)
            putExtra("extra:isSyncAccount", isSyncAccount)
            putExtra("extra:errorCode", errorCode)
        }
    }
}
