/*
 * Shows a full-screen Compose offer for opting in to cashback and turns the view model's output
 * into navigation. onCreate reads the caller's "from" extra and passes it to Content. Content
 * collects the view model's state and feeds each new value to handleEvent. The consent link, the
 * activate button and the "later" text call the view model with that same "from" value.
 * handleEvent then either opens the terms in a web view or sets the activity result and closes the
 * screen.
 */
package com.cysarex.cashback.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.ids.DrawableRes
import app.res.StringResources
import app.ui2.TextCheckbox as annotatedCheckbox
import app.ui2.labelButton
import app.ui2.showStyledTextList
import app.ui2.Text as tagLabel
import app.util.isFrench
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.cashback.viewmodel.CashbackOptInViewModel
import com.cysarex.webview.webview.BkWebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashbackOptinScreenActivity : ComponentActivity() {

    /**
     * Koin supplies this view model through the viewModel() delegate, so it survives configuration
     * changes while the activity is recreated around it.
     */
    private val viewModel: CashbackOptInViewModel by viewModel()

    /**
     * Only Confirm and Dismiss do anything here. A null action, which the screen gets before the
     * view model has emitted one, falls to the else branch and is ignored.
     */
    private fun handleEvent(action: CashbackOptInViewModel.Action?) {
        when (action) {
            // The terms URL and title come from string resources, so the page can differ by
            // locale. This activity stays on the back stack underneath the web view.
            CashbackOptInViewModel.Action.Confirm -> {
                val url = getString(StringResources.cashback_terms_url)
                val title = getString(StringResources.cashback_terms_title)
                startActivity(BkWebViewActivity.newIntent(this, url, title))
            }

            is CashbackOptInViewModel.Action.Dismiss -> {
                // Callers that launch this screen for a result receive RESULT_OK only when the
                // dismissal reports activation. Any other dismissal, including "later", returns
                // RESULT_CANCELED.
                setResult(
                    if (action.activated) {
                        Activity.RESULT_OK
                    } else {
                        Activity.RESULT_CANCELED
                    }
                )
                if (action.activated) {
                    Toast.makeText(this, StringResources.cashback_optin_activated_toast, Toast.LENGTH_SHORT).show()
                }
                // setResult must run before finish(), or the caller would not see the chosen
                // result code.
                finish()
            }

            else -> Unit
        }
    }

    /**
     * Content receives the view model and "from" as parameters rather than reading the activity's
     * fields. That keeps every action the composable triggers tied to the values onCreate passed
     * in.
     */
    @Composable
    fun Content(
        viewModel: CashbackOptInViewModel,
        from: String,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier,
        ) {
            // The state is collected only while the lifecycle is at least STARTED, so changes that
            // happen while the screen is in the background are applied once it comes back.
            val state = viewModel.state.collectAsStateWithLifecycle().value
            // The activate button starts disabled and follows the consent checkbox. The flag lives
            // only in composition memory, so it resets to false whenever the activity is
            // recreated.
            var isButtonEnabled by remember { mutableStateOf(false) }
            // The banner takes a third of the screen height: a 900dp-tall screen gives a 300dp
            // banner, before the bottom padding.
            val screenHeight = LocalConfiguration.current.screenHeightDp.dp
            // Only the first locale in the user's list decides which logo variant is shown.
            val locale = LocalContext.current.resources.configuration.locales[0]

            Image(
                painter = painterResource(DrawableRes.cashback_optin_banner),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight / 3)
                    .padding(bottom = Dimens.spacingLarge),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingMedium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reacts to every navigation event emitted by the view model
                LaunchedEffect(key1 = state) { handleEvent(state) }

                // French locales get the cashback_logo_fr drawable, and every other locale gets
                // cashback_logo.
                Image(
                    painter = painterResource(
                        if (locale.isFrench) DrawableRes.cashback_logo_fr else DrawableRes.cashback_logo
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = stringResource(StringResources.cashback_optin_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacingLarge),
                    color = AppTheme.colors.kBSolidTextPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h1,
                )
                // The description and its highlight are drawn as two styled pieces. The highlight
                // reuses the body style with only its colour changed to the info text colour.
                showStyledTextList(
                    listOf(
                        stringResource(StringResources.cashback_optin_description) to AppTheme.typography.body,
                        stringResource(StringResources.cashback_optin_description_highlight) to
                            AppTheme.typography.body.copy(color = AppTheme.colors.kBUtilityInfoTextDefault),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimens.spacingLarge),
                    textAlign = TextAlign.Center,
                )
                // The three tags sit on one row, each separated by a small spacing.
                Row {
                    tagLabel(stringResource(StringResources.cashback_optin_tag_1))
                    Spacer(modifier = Modifier.width(Dimens.spacingSmall))
                    tagLabel(stringResource(StringResources.cashback_optin_tag_2))
                    Spacer(modifier = Modifier.width(Dimens.spacingSmall))
                    tagLabel(stringResource(StringResources.cashback_optin_tag_3))
                }
                // This weighted spacer takes up any spare height and pushes the consent block and
                // buttons to the bottom. On short screens it shrinks to nothing.
                Spacer(modifier = Modifier.weight(1f))
                // This fixed 68dp gap still separates the tags from the consent text when the
                // weighted spacer has collapsed.
                Spacer(modifier = Modifier.height(68.dp))

                // The consent sentence is built as prefix, link, suffix, with a space after each
                // part. Only the middle part is underlined, in the link colour, and clickable.
                val consentText = buildAnnotatedString {
                    withStyle(
                        AppTheme.typography.caption.toSpanStyle()
                            .copy(color = AppTheme.colors.kBSolidTextPrimary)
                    ) {
                        append(stringResource(StringResources.cashback_optin_consent_prefix))
                        append(" ")
                    }
                    // The link's tag reuses its visible text. Tapping it only calls emitConfirm.
                    // The terms page itself opens in handleEvent, once a Confirm action reaches
                    // the state.
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = stringResource(StringResources.cashback_optin_consent_link),
                            linkInteractionListener = { viewModel.emitConfirm() },
                        )
                    ) {
                        withStyle(
                            AppTheme.typography.caption.toSpanStyle().copy(
                                color = AppTheme.colors.kBSolidTextLink,
                                textDecoration = TextDecoration.Underline,
                            )
                        ) {
                            append(stringResource(StringResources.cashback_optin_consent_link))
                            append(" ")
                        }
                    }
                    withStyle(
                        AppTheme.typography.caption.toSpanStyle()
                            .copy(color = AppTheme.colors.kBSolidTextPrimary)
                    ) {
                        append(stringResource(StringResources.cashback_optin_consent_suffix))
                        append(" ")
                    }
                }
                // The checkbox reports its checked value through the lambda. That value is the
                // only thing that enables the activate button below.
                annotatedCheckbox(
                    "",
                    { isButtonEnabled = it },
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.spacingLarge),
                    consentText,
                    false,
                )
                // Activating passes the caller's "from" value to observeOptIn. Whatever follows
                // reaches this screen only through the collected state.
                labelButton(
                    stringResource(StringResources.cashback_optin_activate),
                    { viewModel.observeOptIn(from) },
                    Modifier.fillMaxWidth(),
                    isButtonEnabled,
                )
                // "Later" calls emitDismiss with false. If that becomes a Dismiss action in the
                // state, handleEvent finishes with RESULT_CANCELED and shows no toast.
                Text(
                    text = stringResource(StringResources.cashback_optin_later),
                    modifier = Modifier
                        .padding(vertical = Dimens.spacingMedium)
                        .clickable { viewModel.emitDismiss(false, from) },
                    style = AppTheme.typography.body,
                )
            }
        }
    }

    /**
     * A missing extras bundle or a missing "from" key both become an empty string before reaching
     * Content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Content(
                viewModel = viewModel,
                from = intent.extras?.getString(EXTRA_FROM) ?: "",
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, including the return from the terms web
        // view. trackDismiss is therefore called each time, with the same "from" fallback of an
        // empty string.
        viewModel.trackDismiss(intent.extras?.getString(EXTRA_FROM).orEmpty())
    }

    companion object {
        /**
         * The key is private, so createIntent is the only way shown here to supply the "from"
         * value this screen reads.
         */
        private const val EXTRA_FROM = "extra:from"

        /**
         * The returned intent has no flags. Whether the screen is started normally or for a result
         * is up to the caller.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, CashbackOptinScreenActivity::class.java).apply {
                putExtra(EXTRA_FROM, from)
            }
        }
    }
}
