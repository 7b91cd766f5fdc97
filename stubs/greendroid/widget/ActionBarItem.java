// Stand-in for GreenDroid (Cyril Mottier) greendroid.widget.ActionBarItem: one clickable item of an ActionBar.
package greendroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ActionBarItem {

    protected Drawable mDrawable;
    protected Context mContext;
    protected ActionBar mActionBar;
    private View mItemView;
    private int mItemId;

    void setActionBar(ActionBar actionBar) {
        mActionBar = actionBar;
        mContext = actionBar.getContext();
    }

    public ActionBarItem setDrawable(int drawableId) {
        return setDrawable(mContext.getResources().getDrawable(drawableId, mContext.getTheme()));
    }

    public ActionBarItem setDrawable(Drawable drawable) {
        if (drawable != mDrawable) {
            mDrawable = drawable;
            if (mItemView != null) {
                onDrawableChanged();
            }
        }
        return this;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public View getItemView() {
        if (mItemView == null) {
            mItemView = createItemView();
            prepareItemView();
        }
        return mItemView;
    }

    void setItemId(int itemId) {
        mItemId = itemId;
    }

    public int getItemId() {
        return mItemId;
    }

    protected void prepareItemView() {
    }

    protected void onDrawableChanged() {
    }

    protected abstract View createItemView();
}
