/*
 * A constants holder of R.id view ids, passed to findViewById or compared with a clicked view's
 * id. An id only finds a view inside a hierarchy whose layout declares it, and findViewById
 * returns null otherwise.
 */
package app.res.styles;

/**
 * View ids, under the names that the views and fragments look them up by.
 */
public final class IdRes {

    private IdRes() {
    }

    /**
     * The country choice uses six pairs, France, Germany, Netherlands, Other, Spain and Uk, and
     * each pair has a check id and a container id.
     */
    public static final int checkFrance = com.cysarex.R.id.checkFrance;
    public static final int checkGermany = com.cysarex.R.id.checkGermany;
    public static final int checkNetherlands = com.cysarex.R.id.checkNetherlands;
    public static final int checkOther = com.cysarex.R.id.checkOther;
    public static final int checkSpain = com.cysarex.R.id.checkSpain;
    public static final int checkUk = com.cysarex.R.id.checkUk;
    /**
     * close and closeButton are separate ids, as are icon and snackbarIcon, so a lookup has to use
     * the one that its layout declares.
     */
    public static final int close = com.cysarex.R.id.close;
    public static final int closeButton = com.cysarex.R.id.closeButton;
    public static final int container = com.cysarex.R.id.container;
    public static final int containerFrance = com.cysarex.R.id.containerFrance;
    public static final int containerGermany = com.cysarex.R.id.containerGermany;
    public static final int containerNetherlands = com.cysarex.R.id.containerNetherlands;
    public static final int containerOther = com.cysarex.R.id.containerOther;
    public static final int containerSpain = com.cysarex.R.id.containerSpain;
    public static final int containerUk = com.cysarex.R.id.containerUk;
    public static final int countryPickerContainer = com.cysarex.R.id.countryPickerContainer;
    public static final int currentLabel = com.cysarex.R.id.currentLabel;
    public static final int description = com.cysarex.R.id.description;
    public static final int dragHandle = com.cysarex.R.id.dragHandle;
    public static final int fragmentContainer = com.cysarex.R.id.fragmentContainer;
    public static final int guidelineFirst = com.cysarex.R.id.guidelineFirst;
    public static final int guidelineSecond = com.cysarex.R.id.guidelineSecond;
    public static final int icon = com.cysarex.R.id.icon;
    public static final int label = com.cysarex.R.id.label;
    public static final int next = com.cysarex.R.id.next;
    public static final int sheetContent = com.cysarex.R.id.sheetContent;
    public static final int snackbarIcon = com.cysarex.R.id.snackbarIcon;
    public static final int snackbarMessage = com.cysarex.R.id.snackbarMessage;
    /**
     * The three tab ids name the left, centre and right positions. tabCenter sorts before tabLeft
     * only because the fields are ordered by name.
     */
    public static final int tabCenter = com.cysarex.R.id.tabCenter;
    public static final int tabLeft = com.cysarex.R.id.tabLeft;
    public static final int tabRight = com.cysarex.R.id.tabRight;
    /**
     * text_input_search and text_search keep their snake-case resource names and are two separate
     * ids.
     */
    public static final int text_input_search = com.cysarex.R.id.text_input_search;
    public static final int text_search = com.cysarex.R.id.text_search;
    public static final int title = com.cysarex.R.id.title;
    public static final int totalLabel = com.cysarex.R.id.totalLabel;
}
