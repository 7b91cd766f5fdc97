package app.res.styles;

/**
 * Style resource ids, under the names that the dialog builders read them by.
 */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int CHOICE_DIALOG = com.cysarex.R.style.CHOICE_DIALOG;
}
