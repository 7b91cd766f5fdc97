package app.res.styles;

/**
 * Style resource ids, under the names that the dialog builders read them by.
 */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int categoryIconStyle = com.cysarex.R.style.categoryIconStyle;
    public static final int CHOICE_DIALOG = com.cysarex.R.style.CHOICE_DIALOG;
    public static final int compactBannerDescription = com.cysarex.R.style.compactBannerDescription;
    public static final int expandedBannerDescription = com.cysarex.R.style.expandedBannerDescription;
    public static final int textAppearance = com.cysarex.R.style.textAppearance;
}
