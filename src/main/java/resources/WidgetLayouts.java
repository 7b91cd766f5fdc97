package resources;

/**
 * Layout ids of the home screen widget.
 */
public final class WidgetLayouts {

    private WidgetLayouts() {
    }

    public static final int appWidget = com.cysarex.R.layout.app_widget;
}
