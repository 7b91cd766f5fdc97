package app.res.styles;

/**
 * String resource ids, under the names that the account tabs read them by.
 */
public final class RString {

    private RString() {
    }

    public static final int TAB_ALL = com.cysarex.R.string.TAB_ALL;
    public static final int TAB_CHECKINGS = com.cysarex.R.string.TAB_CHECKINGS;
    public static final int TAB_LOANS = com.cysarex.R.string.TAB_LOANS;
    public static final int TAB_SAVINGS = com.cysarex.R.string.TAB_SAVINGS;
}
