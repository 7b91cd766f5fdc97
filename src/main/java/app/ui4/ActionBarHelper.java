/*
 * Installs an activity's Toolbar as its support action bar and restyles the toolbar's title and
 * subtitle text. setupActionBar finds the toolbar and progress bar, makes the toolbar the action
 * bar, and caches the resulting ActionBar for getActionBar before adjusting the title views.
 * Failures are reported or logged rather than thrown.
 */
package app.ui4;

import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.date.FontLoader;
import app.uires.ActionBarRes;
import app.util.ErrorReporter;

import java.lang.reflect.Field;

public class ActionBarHelper {
    @Nullable
    private ActionBar actionBar;
    @Nullable
    private ProgressBar progressBar;

    public ActionBarHelper() {
        progressBar = null;
        actionBar = null;
    }

    @Nullable
    public ActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Returns null without changing any field when the layout has no toolbar. Other exceptions go
     * to ErrorReporter and also give null, though fields assigned before the failure keep their
     * new values.
     */
    @Nullable
    public ActionBar setupActionBar(AppCompatActivity activity) {
        try {
            Toolbar toolbar = activity.findViewById(ActionBarRes.toolbar);
            if (toolbar == null) return null;
            progressBar = activity.findViewById(ActionBarRes.progressBar);
            activity.setSupportActionBar(toolbar);
            actionBar = activity.getSupportActionBar();
            applyTitleFonts(toolbar);

            return actionBar;
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
        return null;
    }

    private void applyTitleFonts(Toolbar toolbar) {
        try {
            // getDeclaredField searches only the toolbar's runtime class, not its superclasses. A
            // missing field or any other failure is caught below and logged, and if the title step
            // throws, the subtitle step is skipped.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView titleText = (TextView) f.get(toolbar);
            if (titleText != null) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", titleText);
            }
            Field f2 = toolbar.getClass().getDeclaredField("mSubtitleTextView");
            f2.setAccessible(true);
            TextView subtitleText = (TextView) f2.get(toolbar);
            if (subtitleText != null) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                FontLoader.applyFont("fonts/Inter-Regular.ttf", subtitleText);
            }
        } catch (Exception e) {
            Log.w("Action bar", e);
        }
    }
}
