// Stand-in for GreenDroid (Cyril Mottier) greendroid.app.GDActivity: an activity whose window is a GreenDroid ActionBar above a content frame (id gd_action_bar_content_view). It extends FragmentActivity because the app's screens use its support loader manager; GreenDroid's getActionBar() is named getGDActionBar() because android.app.Activity.getActionBar() has the same signature since API 11.
package greendroid.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import greendroid.widget.ActionBar;
import greendroid.widget.ActionBarItem;

public class GDActivity extends FragmentActivity {

    private ActionBar.Type mActionBarType;
    private ActionBar mActionBar;
    private FrameLayout mContentView;

    public GDActivity() {
        this(ActionBar.Type.Normal);
    }

    public GDActivity(ActionBar.Type actionBarType) {
        super();
        mActionBarType = actionBarType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureLayout();
    }

    public ActionBar.Type getActionBarType() {
        return mActionBarType;
    }

    /** The layout inflated into the content frame under the action bar; 0 for none. */
    public int createLayout() {
        return 0;
    }

    protected void ensureLayout() {
        if (!verifyLayout()) {
            LinearLayout host = new LinearLayout(this);
            host.setOrientation(LinearLayout.VERTICAL);
            mActionBar = new ActionBar(this);
            mActionBar.setType(mActionBarType);
            mContentView = new FrameLayout(this);
            int contentId = getResources().getIdentifier("gd_action_bar_content_view", "id", getPackageName());
            mContentView.setId(contentId != 0 ? contentId : View.generateViewId());
            host.addView(mActionBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            host.addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(host);
            int layout = createLayout();
            if (layout != 0) {
                LayoutInflater.from(this).inflate(layout, mContentView);
            }
            onPostContentChanged();
        }
    }

    /**
     * A layout set by the screen goes under the action bar, in place of the content, as with
     * GreenDroid's layouts that hold the action bar host.
     */
    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = getContentView();
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, content);
        onPostContentChanged();
    }

    protected boolean verifyLayout() {
        return mActionBar != null;
    }

    /** Called once the action bar and the content are in place. */
    public void onPostContentChanged() {
        CharSequence title = getTitle();
        if (title != null) {
            mActionBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    public ActionBar getGDActionBar() {
        ensureLayout();
        return mActionBar;
    }

    public void addActionBarItem(ActionBarItem item) {
        getGDActionBar().addItem(item);
    }

    public FrameLayout getContentView() {
        ensureLayout();
        return mContentView;
    }

    public void setActionBarContentView(int resID) {
        LayoutInflater.from(this).inflate(resID, getContentView());
    }

    public void setActionBarContentView(View view, LayoutParams params) {
        getContentView().addView(view, params);
    }

    public void setActionBarContentView(View view) {
        getContentView().addView(view);
    }
}
