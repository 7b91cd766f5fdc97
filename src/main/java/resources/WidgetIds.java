package resources;

/**
 * View ids of the home screen widget.
 */
public final class WidgetIds {

    private WidgetIds() {
    }

    public static final int widgetLabel = com.cysarex.R.id.widgetLabel;
    public static final int widgetText = com.cysarex.R.id.widgetText;
}
