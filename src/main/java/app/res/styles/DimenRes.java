/*
 * A constants holder of R.dimen ids for buttons, category icons, pastils and tags. Each field is
 * an id, not a size: callers read the value through Resources, for instance with
 * getDimensionPixelSize as SpacingItemDecoration does, which turns the dimension into whole pixels
 * for the current screen density.
 */
package app.res.styles;

/**
 * Dimension resource ids of the design-system views.
 */
public final class DimenRes {

    /**
     * The constructor is private so that no instance exists, and only the static ids are used.
     */
    private DimenRes() {
    }

    /**
     * The button ids form a grid of four measures (height, icon padding, icon size and stroke
     * width) by five sizes (big, normal, small, small_home and x_small), 20 fields in all. A new
     * button size needs one entry in each of the four groups.
     */
    public static final int button_height_big = com.cysarex.R.dimen.button_height_big;
    public static final int button_height_normal = com.cysarex.R.dimen.button_height_normal;
    public static final int button_height_small = com.cysarex.R.dimen.button_height_small;
    public static final int button_height_small_home = com.cysarex.R.dimen.button_height_small_home;
    public static final int button_height_x_small = com.cysarex.R.dimen.button_height_x_small;
    public static final int button_icon_padding_big = com.cysarex.R.dimen.button_icon_padding_big;
    public static final int button_icon_padding_normal = com.cysarex.R.dimen.button_icon_padding_normal;
    public static final int button_icon_padding_small = com.cysarex.R.dimen.button_icon_padding_small;
    public static final int button_icon_padding_small_home = com.cysarex.R.dimen.button_icon_padding_small_home;
    public static final int button_icon_padding_x_small = com.cysarex.R.dimen.button_icon_padding_x_small;
    public static final int button_icon_size_big = com.cysarex.R.dimen.button_icon_size_big;
    public static final int button_icon_size_normal = com.cysarex.R.dimen.button_icon_size_normal;
    public static final int button_icon_size_small = com.cysarex.R.dimen.button_icon_size_small;
    public static final int button_icon_size_small_home = com.cysarex.R.dimen.button_icon_size_small_home;
    public static final int button_icon_size_x_small = com.cysarex.R.dimen.button_icon_size_x_small;
    public static final int button_stroke_width_big = com.cysarex.R.dimen.button_stroke_width_big;
    public static final int button_stroke_width_normal = com.cysarex.R.dimen.button_stroke_width_normal;
    public static final int button_stroke_width_small = com.cysarex.R.dimen.button_stroke_width_small;
    public static final int button_stroke_width_small_home = com.cysarex.R.dimen.button_stroke_width_small_home;
    public static final int button_stroke_width_x_small = com.cysarex.R.dimen.button_stroke_width_x_small;
    /**
     * Category icons come in four sizes, large, medium, small and standard, each with a height and
     * a width. categoryIconPaddingBottom is one id with no per-size variant.
     */
    public static final int categoryIconLargeHeight = com.cysarex.R.dimen.categoryIconLargeHeight;
    public static final int categoryIconLargeWidth = com.cysarex.R.dimen.categoryIconLargeWidth;
    public static final int categoryIconMediumHeight = com.cysarex.R.dimen.categoryIconMediumHeight;
    public static final int categoryIconMediumWidth = com.cysarex.R.dimen.categoryIconMediumWidth;
    public static final int categoryIconPaddingBottom = com.cysarex.R.dimen.categoryIconPaddingBottom;
    public static final int categoryIconSmallHeight = com.cysarex.R.dimen.categoryIconSmallHeight;
    public static final int categoryIconSmallWidth = com.cysarex.R.dimen.categoryIconSmallWidth;
    public static final int categoryIconStandardHeight = com.cysarex.R.dimen.categoryIconStandardHeight;
    public static final int categoryIconStandardWidth = com.cysarex.R.dimen.categoryIconStandardWidth;
    public static final int pastilSize = com.cysarex.R.dimen.pastilSize;
    /**
     * The tag ids cover height, icon padding and horizontal padding, and there is no vertical
     * padding entry.
     */
    public static final int tagHeight = com.cysarex.R.dimen.tagHeight;
    public static final int tagIconPadding = com.cysarex.R.dimen.tagIconPadding;
    public static final int tagPaddingHorizontal = com.cysarex.R.dimen.tagPaddingHorizontal;
}
