package com.teltaren.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.cysarex.data.repository.tracking.TrackingInfo

import androidx.navigation.compose.rememberNavController

import screens.GoalScreen

import hosts.HostNames

class GoalActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      // Null when the intent was built without tracking info, because createIntent passes the null
      // through as the extra.
      val parcelableExtra = intent.getParcelableExtra<TrackingInfo>("extra:tracking")
      val data = intent.data
      val host = intent.getStringExtra("extra:host")
      // The legacy host and the literal "optimize" are both replaced by the default host; for any
      // other value the host of the intent data is used, or the passed host when there is no
      // data, or an empty string when there is neither.
      val defaultHost = if (host == HostNames.legacyHost() || host == "optimize") HostNames.defaultHost() else data?.host ?: host ?: ""
      // Missing extras become empty strings, so GoalScreen never receives null for these two
      // values.
      val articleUrl = intent.getStringExtra("extra:article-url") ?: ""
      val jointPartnerId = intent.getStringExtra("extra:partner-url") ?: ""

      GoalScreen(
        navController = rememberNavController(),
        activity = this,
        host = defaultHost,
        articleUrl = articleUrl,
        jointPartnerId = jointPartnerId,
        trackingInfo = parcelableExtra
      )
    }
  }

  companion object {
    fun createIntent(
      context: Context,
      info: TrackingInfo? = null,
      host: String,
      articleUrl: String? = null,
      partnerUrl: String? = null
    ): Intent {
      return Intent(context, GoalActivity::class.java).apply {
        putExtra("extra:tracking", info)
        putExtra("extra:host", host)
        putExtra("extra:article-url", articleUrl)
        putExtra("extra:partner-url", partnerUrl)
      }
    }
  }
}
