/*
 * Hosts a navigation graph on a screen with a toolbar, tying the action bar's title and Up arrow
 * to the controller inside the nav_host_fragment container. onCreate must set the content view
 * before looking up that fragment, and onSupportNavigateUp depends on navController having been
 * assigned there.
 */
package com.cysarex.ui.iban

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.ui4.BaseShakeActivity
import com.cysarex.R
import app.binding.IbanSettingsBinding

class IbanSettingsActivity : BaseShakeActivity() {
  private val tag: String = "IbanSettingsActivity"
  /**
   * Inflated on first use, which is the setContentView call in onCreate.
   */
  private val binding by lazy { IbanSettingsBinding.inflate(layoutInflater) }
  private lateinit var navController: NavController

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, IbanSettingsActivity::class.java)
    }
  }
  override fun getScreenName(): String {
    return tag
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    this.setSupportActionBar(binding.toolbar)
    // The cast throws if the container holds anything other than a NavHostFragment.
    navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    // Keeps the action bar title and Up arrow in step with the current destination.
    AppBarConfiguration.Builder().build().let { NavigationUI.setupActionBarWithNavController(this, navController, it) }
  }

  override fun onSupportNavigateUp(): Boolean {
    // Leave the screen when there is no destination to go back to
    if (!navController.navigateUp()) finish()
    // Reports the Up event as handled in both branches.
    return true
  }
}
