package app.resids;

/**
 * Resource id constant.
 */
public final class SecondIds {
    /**
     * Inlined into callers at compile time; editing it needs a rebuild of every user.
     */
    public static final int value = 2131165389;
}
