/*
 * Renders a Compose column whose button depends on action, a Compose state that the presenter
 * writes through applyViewModel. The presenter is attached in onStart and detached in onStop, so
 * it can deliver actions only while the screen is visible. Until the first action arrives, only
 * the title shows. A click starts PincodeActivity with the create or delete intent that matches
 * the current action.
 */
package com.cysarex.ui.preferencepincode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.pincode2.PincodeAction
import app.pincode2.PincodePresenter
import com.cysarex.R
import com.cysarex.pincode.biometry.PincodeActivity
import org.koin.android.ext.android.inject

/**
 * Pincode setting: offers to create a pincode when none is set, and to delete the one that is.
 * The presenter pushes the action from the pincode state, so the screen follows a pincode created
 * or deleted on the pincode screen.
 */
class PreferencePincodeActivity : ComponentActivity() {

    /**
     * Injected lazily through Koin.
     */
    private val presenter: PincodePresenter by inject()

    /**
     * Null means no action is known yet, and no button is drawn; each write recomposes the
     * content.
     */
    private val action = mutableStateOf<PincodeAction?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .systemBarsPadding()
                    .padding(Dimens.spacing16c)
            ) {
                Text(text = stringResource(R.string.pincode_pref), style = AppTheme.typo.title)
                // The button captures the action of this composition; a newer value recomposes it
                // with the new action.
                action.value?.let { current ->
                    Button(
                        onClick = { onActionClick(current) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.spacing16c)
                            .height(48.dp)
                    ) {
                        Text(
                            stringResource(
                                if (current == PincodeAction.CREATE) R.string.pincode_activate else R.string.pincode_deactivate
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun onStop() {
        presenter.detach()
        super.onStop()
    }

    /**
     * Public so the presenter can call it; writing the state is what redraws the button.
     */
    fun applyViewModel(action: PincodeAction) {
        this.action.value = action
    }

    private fun onActionClick(action: PincodeAction) {
        // The when has no else branch, so a new PincodeAction value does not compile until it is
        // handled here.
        val intent = when (action) {
            PincodeAction.CREATE -> PincodeActivity.createPinIntent(this)
            PincodeAction.DELETE -> PincodeActivity.deletePinIntent(this)
        }
        startActivity(intent)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, PreferencePincodeActivity::class.java)
    }
}
