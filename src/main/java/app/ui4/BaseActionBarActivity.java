/*
 * Adds action bar handling to activities. onCreate applies the app theme before the superclass
 * runs and then creates an ActionBarHelper. The remaining methods configure whatever ActionBar
 * attachActionBar installed through that helper.
 */
package app.ui4;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.uires.ThemeRes;

public abstract class BaseActionBarActivity extends BaseDialogActivity {
    private ActionBarHelper actionBarHelper2;

    protected void attachActionBar(AppCompatActivity activity) {
        if (actionBarHelper2 != null && activity != null)
            actionBarHelper2.setupActionBar(activity);
    }

    /**
     * This method and the two after it read actionBarHelper2 directly, so they must run after
     * onCreate. Each does nothing until attachActionBar has produced an action bar.
     */
    protected void enableHomeUp() {
        ActionBar actionBar = actionBarHelper2.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void showTitle() {
        ActionBar actionBar = actionBarHelper2.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    protected void setActionBarTitle2(String title) {
        ActionBar actionBar = actionBarHelper2.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeRes.appTheme);
        super.onCreate(savedInstanceState);
        actionBarHelper2 = new ActionBarHelper();
    }
}
