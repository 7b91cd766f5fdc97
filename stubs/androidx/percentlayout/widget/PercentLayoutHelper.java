// Stand-in for androidx.percentlayout's PercentLayoutHelper (androidx.percentlayout:percentlayout, not served): sizes and margins given as fractions of the parent.
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    private final ViewGroup mHost;

    public PercentLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** Fractions (0..1) of the parent's size; a negative value leaves that dimension as it is. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        private int mPreservedWidth;
        private int mPreservedHeight;
        private int mPreservedLeftMargin;
        private int mPreservedTopMargin;
        private int mPreservedRightMargin;
        private int mPreservedBottomMargin;

        void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            mPreservedWidth = params.width;
            mPreservedHeight = params.height;
            if (widthPercent >= 0) params.width = Math.round(widthHint * widthPercent);
            if (heightPercent >= 0) params.height = Math.round(heightHint * heightPercent);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                mPreservedLeftMargin = margins.leftMargin;
                mPreservedTopMargin = margins.topMargin;
                mPreservedRightMargin = margins.rightMargin;
                mPreservedBottomMargin = margins.bottomMargin;
                if (leftMarginPercent >= 0) margins.leftMargin = Math.round(widthHint * leftMarginPercent);
                if (topMarginPercent >= 0) margins.topMargin = Math.round(heightHint * topMarginPercent);
                if (rightMarginPercent >= 0) margins.rightMargin = Math.round(widthHint * rightMarginPercent);
                if (bottomMarginPercent >= 0) margins.bottomMargin = Math.round(heightHint * bottomMarginPercent);
            }
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            params.width = mPreservedWidth;
            params.height = mPreservedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = mPreservedLeftMargin;
                margins.topMargin = mPreservedTopMargin;
                margins.rightMargin = mPreservedRightMargin;
                margins.bottomMargin = mPreservedBottomMargin;
            }
        }
    }

    /** Applies each child's percentages against the parent's measured space. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - mHost.getPaddingLeft() - mHost.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - mHost.getPaddingTop() - mHost.getPaddingBottom();
        for (int i = 0; i < mHost.getChildCount(); i++) {
            ViewGroup.LayoutParams params = mHost.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) info.fillLayoutParams(params, widthHint, heightHint);
            }
        }
    }

    /** Puts back the sizes and margins that adjustChildren replaced. */
    public void restoreOriginalParams() {
        for (int i = 0; i < mHost.getChildCount(); i++) {
            ViewGroup.LayoutParams params = mHost.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) info.restoreLayoutParams(params);
            }
        }
    }
}
