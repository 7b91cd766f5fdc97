/*
 * Shows a credit line's statements behind a PIN check. On the first creation the PIN screen is
 * launched, and only a RESULT_OK reply makes the view model load statements. The Compose UI
 * follows statementState and shows a spinner until dates arrive, then the latest month card and a
 * month list. Tapping a month downloads its PDF into internal storage through the view model's
 * flow and opens it in a viewer through a FileProvider URI. newIntent writes the extras that
 * provideViewModelParams reads back, so both must use the same keys.
 */
package com.teltaren.credit.line.manage.statement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.pincode.dps2.Dsp2Activity
import com.cysarex.webview.webview.BkWebViewActivity
import com.teltaren.credit.line.subscribe.congrats.CLCongratsActivity
import app.credit.products.AppTheme
import app.credit.products.spacing16a
import app.res.StringResources
import app.statements.EmptyStateContent
import app.statements.showMonthStatement
import app.statements.showStatementList
import components.MediumTopAppBarScreen
import util.isNotEmptyCollection
import java.io.File
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CLStatementActivity : ComponentActivity() {

    /**
     * Koin builds this lazily using the credit line id and tracking info from the intent, so it
     * must not be touched before the intent is set.
     */
    val viewModel: CLStatementViewModel by viewModel(parameters = { provideViewModelParams() })

    /**
     * This is registered as a field initializer because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private val pinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPinResult(it) }

    // Statements are reloaded once the PIN screen returns successfully.
    private fun onPinResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK)
            viewModel.loadStatements()
    }

    /**
     * A missing credit line id becomes an empty string, and a missing source extra passes null
     * tracking info.
     */
    private fun provideViewModelParams() = parametersOf(
        intent.getStringExtra("EXTRA_ID_CREDIT_LINE") ?: "",
        intent.getParcelableExtra<TrackingInfo>("EXTRA_SOURCE")
    )

    private fun openPdf(file: File) {
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        // Without this read grant, the external PDF viewer cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    private fun downloadPdf(statementId: String) {
        lifecycleScope.launch {
            // mkdir does nothing when the folder already exists, so repeated downloads reuse it.
            val pdfTempDir = File(filesDir, "/credit_line_pdf").also { it.mkdir() }
            // For example, statement id "abc" always maps to credit_line_pdf/abc.pdf, so
            // downloading the same statement again targets the same file.
            val tempPdf = File(pdfTempDir, "$statementId.pdf")
            // Collection runs in lifecycleScope and is cancelled when the activity is destroyed.
            viewModel.uploadStatement(statementId, tempPdf)
                .collect {
                    // A null emission opens nothing. Each non-null emission launches the viewer
                    // again.
                    if (it != null) openPdf(tempPdf)
                }
        }
    }

    private fun openWebPage(url: String) {
        startActivity(BkWebViewActivity.newIntent(this@CLStatementActivity, url = url))
    }


    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including recreation, unlike the PIN launch below.
        viewModel.trackSecondaryAction()
        // The PIN screen is launched on the first onCreate only, not on recreation, and statements
        // load only after it returns RESULT_OK.
        if (savedInstanceState == null) pinLauncher.launch(Dsp2Activity.createIntent(this))
        // The top bar's back arrow routes through this dispatcher, so both back paths end in
        // finish().
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
        setContent {
            // Collection pauses while the activity is below STARTED.
            val statement by viewModel.statementState.collectAsStateWithLifecycle()
            // Both action buttons call trackPrimaryAction. The first opens the congrats screen
            // with the tracking info, the credit line id and true, and the second opens the
            // statements web URL in the in-app web view.
            MediumTopAppBarScreen(
                title = stringResource(StringResources.statements_title),
                onBack = { onBackPressedDispatcher.onBackPressed() },
                actions = {
                    IconButton(onClick = {
                        viewModel.trackPrimaryAction()
                        startActivity(CLCongratsActivity.createIntent(this@CLStatementActivity, viewModel.trackingInfo, viewModel.idCl, true))
                    }, content = EmptyStateContent.primaryContent)
                    IconButton(onClick = {
                        viewModel.trackPrimaryAction()
                        openWebPage(getString(StringResources.statements_web_url))
                    }, content = EmptyStateContent.secondaryContent)
                }, content = { padding, _ ->
                    Column(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = padding.calculateTopPadding()),
                    ) {
                        // A spinner shows whenever the state has no dates that
                        // isNotEmptyCollection accepts. This includes the time before the PIN
                        // reply and before loading ends.
                        if (statement?.dates.isNotEmptyCollection()) {
                            // The latest month card appears only when latestMonthOption is
                            // non-null, and a tap passes its statement id to downloadPdf.
                            statement?.latestMonthOption?.let { data ->
                                showMonthStatement(modifier = Modifier.padding(spacing16a), data) { downloadPdf(it) }
                            }
                            // An empty month list is skipped, which leaves only the latest month
                            // card.
                            statement?.monthOptions?.let { data ->
                                if (data.isNotEmpty()) {
                                    showStatementList(
                                        modifier = Modifier.padding(horizontal = spacing16a),
                                        data,
                                    ) { downloadPdf(it) }
                                }
                            }
                        } else {
                            // This spinner column sits right under the top bar and is centred
                            // horizontally.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                CircularProgressIndicator(color = AppTheme.colors.progress)
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * The extra keys written here must match the ones read in provideViewModelParams.
     */
    companion object IntentFactory {
        /**
         * The context may be null and is handed to the Intent constructor unchecked.
         */
        fun newIntent(context: Context?, trackingInfo: TrackingInfo, idCl: String) =
            Intent(context, CLStatementActivity::class.java).apply {
                putExtra("EXTRA_SOURCE", trackingInfo)
                putExtra("EXTRA_ID_CREDIT_LINE", idCl)
            }
    }
}
