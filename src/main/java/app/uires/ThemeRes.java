package app.uires;

/**
 * Theme ids, under the names that the activities apply them by.
 */
public final class ThemeRes {

    private ThemeRes() {
    }

    public static final int appTheme = com.cysarex.R.style.appTheme;
    public static final int progressDialogTheme = com.cysarex.R.style.progressDialogTheme;
}
