package app.res.styles;

/**
 * Theme overlays of the design-system text fields.
 */
public final class TextInputStyleRes {

    private TextInputStyleRes() {
    }

    public static final int EDIT = com.cysarex.R.style.EDIT;
}
