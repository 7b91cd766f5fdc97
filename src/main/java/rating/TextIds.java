package rating;

/**
 * String ids of the two satisfaction rows.
 */
public final class TextIds {

    private TextIds() {
    }

    public static final int BOTTOM = com.cysarex.R.string.satisfaction_bottom_text;
    public static final int TOP = com.cysarex.R.string.satisfaction_top_text;
}
