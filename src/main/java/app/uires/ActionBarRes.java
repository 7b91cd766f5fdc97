package app.uires;

/**
 * View ids of the action bar layout, under the names that the base activities look them up by.
 */
public final class ActionBarRes {

    private ActionBarRes() {
    }

    public static final int toolbar = com.cysarex.R.id.app_bar_toolbar;
    public static final int progressBar = com.cysarex.R.id.progressBar;
}
