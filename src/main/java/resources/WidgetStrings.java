package resources;

/**
 * String ids of the home screen widget.
 */
public final class WidgetStrings {

    private WidgetStrings() {
    }

    public static final int click = com.cysarex.R.string.click;
    public static final int click_not_logged = com.cysarex.R.string.click_not_logged;
}
