/*
 * Republishes three colour resource ids from the app's R class under the names views use; it holds
 * no state.
 */
package resources;

/**
 * Colour resource ids of the views.
 */
public final class Colors {

    private Colors() {
    }

    public static final int dialogIconTint = com.cysarex.R.color.dialogIconTint;
    public static final int indicatorSelected = com.cysarex.R.color.indicatorSelected;
    public static final int indicatorUnselected = com.cysarex.R.color.indicatorUnselected;
}
