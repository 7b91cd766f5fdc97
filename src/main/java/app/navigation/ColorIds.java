/*
 * Constants that give the bank screens' resources short names. Despite the class name, every field
 * except toolbarBackground is a drawable id, and toolbarBackground is a colour id.
 */
package app.navigation;

/**
 * Drawable and colour resource ids, under the names that the bank screens read them by.
 */
public final class ColorIds {

    /**
     * Private constructor: the class only holds constants.
     */
    private ColorIds() {
    }

    public static final int arrowDown = com.cysarex.R.drawable.arrow_down;
    public static final int arrowRight = com.cysarex.R.drawable.arrow_right;
    public static final int backIcon = com.cysarex.R.drawable.back_icon;
    public static final int bankPlaceholder = com.cysarex.R.drawable.bank_placeholder;
    public static final int closeIcon = com.cysarex.R.drawable.close_icon;
    public static final int daily = com.cysarex.R.drawable.daily;
    public static final int dialogIcon = com.cysarex.R.drawable.dialog_icon;
    public static final int placeholder = com.cysarex.R.drawable.placeholder;
    public static final int searchIcon = com.cysarex.R.drawable.search_icon;
    public static final int sectionIcon = com.cysarex.R.drawable.section_icon;
    /**
     * This is the only colour resource here; every field above it is a drawable.
     */
    public static final int toolbarBackground = com.cysarex.R.color.toolbar_background;
}
