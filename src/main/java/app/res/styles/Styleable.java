/*
 * Holds the attribute arrays and indexes that custom views hand to obtainStyledAttributes and then
 * read from the returned TypedArray. Each int[] lists a view's attributes, and each int beside it
 * is that attribute's position in the array. So getColor or getDimension is called with the index,
 * not with an attribute id.
 */
package app.res.styles;

/**
 * Styleable attribute sets of the design-system views and the index of each attribute in its set.
 */
public final class Styleable {

    private Styleable() {
    }

    /**
     * Indexes work only with the TypedArray obtained from their own array:
     * BillLayoutView_fillColor is meaningless against a BkBannerCard array.
     */
    public static final int[] BillLayoutView = com.cysarex.R.styleable.BillLayoutView;
    public static final int BillLayoutView_fillColor = com.cysarex.R.styleable.BillLayoutView_fillColor;
    public static final int BillLayoutView_notchWidth = com.cysarex.R.styleable.BillLayoutView_notchWidth;
    public static final int BillLayoutView_strokeColor = com.cysarex.R.styleable.BillLayoutView_strokeColor;
    public static final int BillLayoutView_strokeWidth = com.cysarex.R.styleable.BillLayoutView_strokeWidth;

    public static final int[] BkBannerCard = com.cysarex.R.styleable.BkBannerCard;
    public static final int BkBannerCard_showClose = com.cysarex.R.styleable.BkBannerCard_showClose;
    public static final int BkBannerCard_showNext = com.cysarex.R.styleable.BkBannerCard_showNext;
    public static final int BkBannerCard_size = com.cysarex.R.styleable.BkBannerCard_size;

    public static final int[] BkBottomSheet = com.cysarex.R.styleable.BkBottomSheet;
    public static final int BkBottomSheet_elevation = com.cysarex.R.styleable.BkBottomSheet_elevation;
    public static final int BkBottomSheet_heightPercent = com.cysarex.R.styleable.BkBottomSheet_heightPercent;

    public static final int[] categoryIcon = com.cysarex.R.styleable.categoryIcon;
    /**
     * The short names drop the set prefix, and the ids are categoryIcon_categoryIconType,
     * pastil_pastilColor and segmentedControl_tabTypeAttr.
     */
    public static final int categoryIconType = com.cysarex.R.styleable.categoryIcon_categoryIconType;

    public static final int[] pastil = com.cysarex.R.styleable.pastil;
    public static final int pastilColor = com.cysarex.R.styleable.pastil_pastilColor;

    public static final int[] segmentedControl = com.cysarex.R.styleable.segmentedControl;
    public static final int tabTypeAttr = com.cysarex.R.styleable.segmentedControl_tabTypeAttr;
}
