package app.res.styles;

/**
 * Drawable resource ids, under the names that the toolbar helpers read them by.
 */
public final class RDrawable {

    private RDrawable() {
    }

    public static final int NAVIGATION_ICON = com.cysarex.R.drawable.navigation_icon;
}
