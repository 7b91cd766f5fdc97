/*
 * Shows the article list. Callers build the launch intent with optional tracking info and a
 * dashboard config uuid. The activity reads both back to build its view model through Koin, sends
 * the page-seen event, and then passes the view model and uuid to a Compose screen.
 */
package com.teltaren.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import app.goal.ui.ArticleListScreen
import util.isNotNullOrBlank
import com.cysarex.data.repository.tracking.TrackingInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

class ArticlesActivity : ComponentActivity() {

    companion object {

        fun createIntent(
            context: Context,
            trackingInfo: TrackingInfo? = null,
            dashboardConfigUuid: String? = null,
        ): Intent {
            val intent = Intent(context, ArticlesActivity::class.java)
            intent.putExtra(TRACK_INFO_EXTRA, trackingInfo)
            intent.putExtra(UUID_EXTRA, dashboardConfigUuid)
            return intent
        }

        /**
         * Supplies the view model's TrackingInfo and Boolean constructor values, falling back to a
         * new TrackingInfo when none was passed. The flag comes from the uuid extra.
         */
        private fun createViewModelParams(activity: ArticlesActivity): ParametersDefinition = {
            parametersOf(
                activity.intent.getParcelableExtra(TRACK_INFO_EXTRA) ?: TrackingInfo(),
                activity.intent.getStringExtra(UUID_EXTRA).isNotNullOrBlank(),
            )
        }

        private const val TRACK_INFO_EXTRA = "extra:tracking"
        private const val UUID_EXTRA = "extra:uuid"
    }

    /**
     * The parameter lambda is created here but reads activity.intent only when Koin runs it, at
     * first access in onCreate.
     */
    private val viewModel: ArticleListViewModel by viewModel(parameters = createViewModelParams(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a recreated activity sends the event again while keeping the
        // same view model.
        viewModel.observeTracking()

        setContent {
            ArticleListScreen(
                Modifier,
                articleListViewModel = viewModel,
                selectedUuid = intent.getStringExtra(UUID_EXTRA),
                onBackClick = { finish() }
            )
        }
    }
}
