// Stand-in for GreenDroid (Cyril Mottier) greendroid.widget.ActionBar: a horizontal bar holding a home button, a title and action items.
package greendroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionBar extends LinearLayout {

    public enum Type {
        Normal, Dashboard, Empty
    }

    public interface OnActionBarListener {
        int HOME_ITEM = -1;

        void onActionBarItemClicked(int position);
    }

    private final ImageButton mHomeButton;
    private final TextView mTitleView;
    private final List<ActionBarItem> mItems = new ArrayList<ActionBarItem>();
    private OnActionBarListener mOnActionBarListener;
    private Type mType = Type.Normal;
    private CharSequence mTitle;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHomeButton = new ImageButton(context);
        mHomeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionBarListener != null) {
                    mOnActionBarListener.onActionBarItemClicked(OnActionBarListener.HOME_ITEM);
                }
            }
        });
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        addView(mHomeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setType(Type type) {
        mType = type;
        // The empty bar shows neither the home button nor the title; the others show both.
        int visibility = type == Type.Empty ? View.GONE : View.VISIBLE;
        mHomeButton.setVisibility(visibility);
        mTitleView.setVisibility(visibility);
    }

    public Type getType() {
        return mType;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setOnActionBarListener(OnActionBarListener listener) {
        mOnActionBarListener = listener;
    }

    public ActionBarItem newActionBarItem(Class<? extends ActionBarItem> klass) {
        try {
            ActionBarItem item = klass.newInstance();
            item.setActionBar(this);
            return item;
        } catch (Exception e) {
            throw new IllegalArgumentException("The given klass must have a default constructor", e);
        }
    }

    public void addItem(ActionBarItem item) {
        addItem(item, View.NO_ID);
    }

    /**
     * GreenDroid's bar holds at most three items and ignores further adds; this stub keeps adding
     * them.
     */
    public void addItem(ActionBarItem item, int itemId) {
        item.setActionBar(this);
        item.setItemId(itemId);
        final View itemView = item.getItemView();
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionBarListener != null) {
                    mOnActionBarListener.onActionBarItemClicked(mItems.indexOf(findItemOf(v)));
                }
            }
        });
        mItems.add(item);
        addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private ActionBarItem findItemOf(View view) {
        for (ActionBarItem item : mItems) {
            if (item.getItemView() == view) {
                return item;
            }
        }
        return null;
    }

    public ActionBarItem getItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    public void removeItem(ActionBarItem item) {
        removeItem(mItems.indexOf(item));
    }

    public void removeItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        ActionBarItem item = mItems.remove(position);
        removeView(item.getItemView());
    }
}
