package app.goal.ui;

/**
 * Drawable ids, under the names that the goal profile cards paint them by.
 */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int detailsIcon = com.cysarex.R.drawable.detailsIcon;
}
