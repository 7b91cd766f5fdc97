// Stand-in for GreenDroid (Cyril Mottier) greendroid.widget.NormalActionBarItem: an ActionBar item shown as an image button.
package greendroid.widget;

import android.view.View;
import android.widget.ImageButton;

public class NormalActionBarItem extends ActionBarItem {

    @Override
    protected View createItemView() {
        return new ImageButton(mContext);
    }

    @Override
    protected void prepareItemView() {
        super.prepareItemView();
        ((ImageButton) getItemView()).setImageDrawable(mDrawable);
    }

    @Override
    protected void onDrawableChanged() {
        super.onDrawableChanged();
        ((ImageButton) getItemView()).setImageDrawable(mDrawable);
    }
}
