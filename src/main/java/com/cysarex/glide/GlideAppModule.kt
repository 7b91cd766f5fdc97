/*
 * Glide module picked up through @GlideModule that adjusts the builder options during Glide setup.
 */
package com.cysarex.glide

import android.content.Context
import android.util.Log
import appmodule.AppModuleBase
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.d_2
import constants.AppConstants
import app.util.BuildFlavor
import sync.AccountSyncer

@GlideModule
class GlideAppModule : AppModuleBase() {

  override fun applyOptions(
    context: Context,
    builder: d_2
  ) {
    // Only QA builds pass Log.VERBOSE to the builder; other builds leave it unset.
    if (BuildFlavor.isQa) {
      builder.d(Log.VERBOSE)
    }
    // Runs for every build, after the QA check.
    builder.c(AccountSyncer().withOptions(AppConstants.DEFAULT_OPTIONS))
  }
}
