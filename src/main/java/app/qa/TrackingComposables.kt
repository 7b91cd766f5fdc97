/*
 * Holds composable lambda values for the tracking event history screen: a page title styled with
 * AppTheme's page-title typography, and a back-arrow icon.
 */
package app.qa

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.credit.products.AppTheme

internal object TrackingComposables {
    val trackingTitle: @Composable () -> Unit =
        {
            Text(
                text = "Tracking Event History",
                style = AppTheme.typo.pageTitle(),
            )
        }
    /**
     * Unlike the AB test back icon, this one gives screen readers the hard-coded label "back".
     */
    val backButton: @Composable () -> Unit =
        {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "back",
            )
        }
}
