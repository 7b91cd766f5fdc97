/*
 * Shows an email bottom sheet in Compose, fed by the view model's mailState and sending the
 * sheet's user actions back to it. Each new state recomposes the content and re-applies the system
 * bar colours. Closing the sheet finishes the activity.
 */
package com.cysarex.cashback.extension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cysarex.cashback.viewmodel.CashbackExtensionViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.credit.products.AppTheme
import cashback.ui.EmailBottomSheet

class CashbackExtensionActivity : ComponentActivity() {
    /**
     * Koin resolves the view model lazily on first access, so it is first created inside
     * setContent.
     */
    private val viewModel: CashbackExtensionViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The state is collected only while the lifecycle is at least STARTED, and each new
            // value triggers recomposition.
            val mailState by viewModel.mailState.collectAsStateWithLifecycle()
            val systemUiController = rememberSystemUiController()
            // These bar colour calls run again on every recomposition, not only once.
            systemUiController.setStatusBarColor(Color.Transparent)
            systemUiController.setNavigationBarColor(AppTheme.colors.navigationBar)
            // The edit request only switches the view model into edit mode; onEdit then passes the
            // sheet's value to updateEmail.
            EmailBottomSheet(
                state = mailState,
                onDismissRequest = { finish() },
                onEditRequest = { viewModel.switchToEditMail() },
                onEdit = { viewModel.updateEmail(it) },
            )
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, CashbackExtensionActivity::class.java)
    }
}
