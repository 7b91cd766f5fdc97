// Stand-in for Handmark Android-PullToRefresh (chrisbanes) com.handmark.pulltorefresh.library.PullToRefreshBase: a layout around a scrollable view that calls a listener when it is pulled down from its top.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float PULL_THRESHOLD_DP = 64f;

    private final TextView mHeader;
    private final T mRefreshableView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY = -1f;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(View.GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at its top edge. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        if (!mRefreshing) {
            mRefreshing = true;
            mHeader.setText("\u21bb");
            mHeader.setVisibility(View.VISIBLE);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isReadyForPull() ? event.getY() : -1f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Unlike the library, where the header follows the finger and a pull past it
                // refreshes on release, this starts the refresh mid-move once the drag passes 64
                // dp, with no header tracking the finger.
                if (mDownY >= 0 && !mRefreshing && event.getY() - mDownY > pullThreshold()) {
                    mDownY = -1f;
                    setRefreshing();
                    return true;
                }
                break;
            default:
                mDownY = -1f;
                break;
        }
        return false;
    }

    private float pullThreshold() {
        return PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
    }
}
