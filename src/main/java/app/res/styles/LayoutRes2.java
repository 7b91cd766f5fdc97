package app.res.styles;

/**
 * Layout resource ids that the design-system views inflate as their own content.
 */
public final class LayoutRes2 {

    private LayoutRes2() {
    }

    public static final int iconSnackbar = com.cysarex.R.layout.icon_snackbar;
}
