/*
 * Opens the delete-password screen from the given Activity with startActivityForResult. Its result
 * comes back to that Activity's onActivityResult under request code 25.
 */
package com.cysarex.ui.deleteaccount;

import android.app.Activity;
import android.content.Intent;

import mvp.GoalDefinitionScreenKt;

import login.DeletePasswordNavigation;

class DeletePasswordNavigator extends GoalDefinitionScreenKt<Object> implements DeletePasswordNavigation {

  private Activity activity;

  DeletePasswordNavigator(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void openDeletePasswordScreen() {
    Intent intent = DeletePasswordActivity.createIntent(activity);
    activity.startActivityForResult(intent, 25);
  }
}
