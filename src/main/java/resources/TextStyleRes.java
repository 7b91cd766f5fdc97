package resources;

/**
 * Text appearance style ids of the button sizes.
 */
public final class TextStyleRes {

    private TextStyleRes() {
    }

    public static final int button_text = com.cysarex.R.style.button_text;
    public static final int button_text_small_home = com.cysarex.R.style.button_text_small_home;
    public static final int button_text_x_small = com.cysarex.R.style.button_text_x_small;
}
