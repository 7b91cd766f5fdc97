/*
 * A constants holder of R.color ids. Each field is an int resource id, not a colour value, so it
 * has to be resolved first, for example with Resources.getColor, before it is drawn.
 */
package app.res.styles;

/**
 * Colour resource ids of the design-system views.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int categoryHiddenColor = com.cysarex.R.color.categoryHiddenColor;
    public static final int categoryHighlightedColor = com.cysarex.R.color.categoryHighlightedColor;
    /**
     * The five confetti colours, primary to quinary, are separate entries. The fields are sorted
     * by name, so quaternary and quinary come before secondary.
     */
    public static final int confettiPrimary = com.cysarex.R.color.confettiPrimary;
    public static final int confettiQuaternary = com.cysarex.R.color.confettiQuaternary;
    public static final int confettiQuinary = com.cysarex.R.color.confettiQuinary;
    public static final int confettiSecondary = com.cysarex.R.color.confettiSecondary;
    public static final int confettiTertiary = com.cysarex.R.color.confettiTertiary;
    public static final int defaultCategoryColor = com.cysarex.R.color.defaultCategoryColor;
    public static final int editIconFocusedTint = com.cysarex.R.color.editIconFocusedTint;
    public static final int editIconUnfocusedTint = com.cysarex.R.color.editIconUnfocusedTint;
    public static final int pastilDefaultColor = com.cysarex.R.color.pastilDefaultColor;
}
