package app.res.styles;

/**
 * Color resource ids, under the names that the toolbar and snackbar helpers read them by.
 */
public final class RColor {

    private RColor() {
    }

    public static final int ACCENT = com.cysarex.R.color.ACCENT;
    public static final int TOOLBAR_TINT = com.cysarex.R.color.TOOLBAR_TINT;
}
