/*
 * Draws the social sign-up finalisation form: a title, a message, a disabled email field filled
 * from the view model, a terms checkbox, a Next button and an alert when an error is present. All
 * state comes in through the constructor, and the form only reads it and sends user actions back
 * to the view model. The single isLoading flag both ticks the checkbox and enables Next, and
 * ticking the checkbox writes that flag back through the view model. Link taps inside the checkbox
 * open an in-app web view through the activity.
 */
package com.cysarex.ui.signuplogin.signup

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import components.showAlert
import app.ui2.labelButton
import app.ui2.hintedTextField
import app.signup.ui.TermsAgreementCheckbox
import app.credit.products.AppTheme
import app.credit.products.Dimens
import design.clickableNoRipple
import app.compose2.ErrorMessage
import com.cysarex.R
import com.cysarex.webview.webview.BkWebViewActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * A new instance is built on each composition by SignUpScreenContent, so these values are a
 * snapshot of the state at that moment and are never changed here.
 */
internal class SignUpFormContent(
    private val errorMessage: ErrorMessage?,
    private val activity: SocialSignUpFinalisationActivity,
    private val viewModel: SocialSignUpFinalisationViewModel,
    private val isLoading: Boolean
) {

    @Composable
    fun drawContent(padding: PaddingValues) {
        // The outer Box lets the alert sit on top of the column and be aligned to its bottom-start
        // corner.
        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .clickableNoRipple(onClick = { doNothing() }, ripple = false, haptic = false),
            ) {
                Text(
                    stringResource(R.string.sign_up_finalisation_title),
                    modifier = Modifier
                        .padding(top = Dimens.spacing16c)
                        .padding(horizontal = Dimens.spacing16c),
                    style = AppTheme.typography.title
                )
                Text(
                    stringResource(R.string.sign_up_finalisation_message),
                    modifier = Modifier
                        .padding(top = Dimens.spacing24a)
                        .padding(horizontal = Dimens.spacing16c),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.body
                )

                // Read-only field: typed text is ignored
                hintedTextField(
                    "",
                    viewModel.getEmail(),
                    onValueChange = { ignoreText(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacing32a)
                        .padding(horizontal = Dimens.spacing16c),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    enabled = false
                )

                // The tick mirrors isLoading, and toggling it sends the new value to setLoading;
                // the activity collects the view model's loading flow, so the screen is then
                // rebuilt with the updated flag. Link taps pass string resource ids for a title
                // and a URL.
                TermsAgreementCheckbox(
                    isChecked = isLoading,
                    onCheckedChange = { onRememberChanged(it) },
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = Dimens.spacing16c),
                    onLinkClicked = { titleRes, urlRes ->
                        openWebView(activity, titleRes, urlRes)
                    },
                )

                // Pressable only while isLoading is true, which is the same flag that ticks the
                // checkbox; a press asks the view model to register the saved social token.
                labelButton(
                    stringResource(R.string.sign_up_next), onClick = { onNextClicked() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp)
                        .padding(horizontal = Dimens.spacing16c)
                        .height(48.dp),
                    enabled = isLoading
                )
            }
            // The alert is drawn only when an error message is present; its title and text come
            // straight from the title and description fields.
            errorMessage?.let {
                showAlert(
                    title = it.title,
                    text = it.description,
                    modifier = Modifier.align(Alignment.BottomStart)
                )
            }
        }
    }

    /**
     * Forwards the checkbox value unchanged; for example, ticking sends true, and Next becomes
     * enabled on the following recomposition.
     */
    private fun onRememberChanged(isLoading: Boolean) =
        viewModel.setLoading(isLoading)

    private fun onNextClicked() =
        viewModel.registerSavedSocialToken()

    /**
     * Both resource ids are resolved to strings on the activity before the intent is built, and
     * the page is opened with isExternal set to false.
     */
    private fun openWebView(activity: SocialSignUpFinalisationActivity, title: Int, url: Int) {
        val adkTitle = activity.getString(title)
        val adkUrl = activity.getString(url)
        activity.startActivity(BkWebViewActivity.createIntent(activity, adkTitle, adkUrl, isExternal = false))
    }

    /**
     * Empty handler used by the column's click modifier.
     */
    private fun doNothing() {
        // Do nothing
    }

    /**
     * Discards every edit, so the email field keeps showing the value returned by getEmail.
     */
    private fun ignoreText(t: String) {
        // nothing
    }

}
