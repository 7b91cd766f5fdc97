package com.cysarex.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.cysarex.data.repository.tracking.TrackingInfo
import lanratix.GoalNavHost
import tracking.TrackingValues

class GoalActivity : ComponentActivity() {

    companion object {

        fun createIntent(
            context: Context,
            trackingInfo: TrackingInfo? = null,
            host: String,
            articleUrl: String? = null,
            partnerUrl: String? = null
        ): Intent {
            // These extra keys must match the ones read in onCreate. A null argument is still
            // stored, as a null extra.
            return Intent(context, GoalActivity::class.java).apply {
                putExtra("extra:tracking", trackingInfo)
                putExtra("extra:host", host)
                putExtra("extra:article-url", articleUrl)
                putExtra("extra:partner-url", partnerUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        setContent {
            // Extras are read inside the composition, so they are read again from the current
            // intent whenever this block recomposes.
            val trackingInfo = intent.getParcelableExtra<TrackingInfo>("extra:tracking")
            val uriHost = intent.data?.host
            val hostExtra = intent.getStringExtra("extra:host")
            val articleUrl = intent.getStringExtra("extra:article-url")
            val partnerUrl = intent.getStringExtra("extra:partner-url")
            val navController = rememberNavController()
            // Both optimize entry points open the "optimize" page; otherwise the deep link host decides,
            // then the host extra
            val pageName = when (hostExtra) {
                TrackingValues.PAGE_OPTIMIZE_ONBOARDING, "optimize" -> {
                    "optimize"
                }

                else -> {
                    // Any other host extra gives way to the deep link's URI host; an activity
                    // started without data keeps the host extra, or gets an empty page name.
                    uriHost ?: hostExtra ?: ""
                }
            }
            // Missing article or partner URLs reach the nav host as empty strings, never null.
            GoalNavHost(
                navController,
                this@GoalActivity,
                pageName,
                articleUrl ?: "",
                partnerUrl ?: "",
                trackingInfo
            )
        }
    }
}
