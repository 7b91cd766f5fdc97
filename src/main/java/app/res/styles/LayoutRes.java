/*
 * Pairs one literal layout id with the icon snackbar layout taken from R.
 */
package app.res.styles;

public final class LayoutRes {
    public static final int layoutId = 2130903044;
    public static final int ICON_SNACKBAR = com.cysarex.R.layout.icon_snackbar_view;
}
