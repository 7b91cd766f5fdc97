package app.resources.ids;

/**
 * Resource id constant.
 */
public final class BoolIds {

    /**
     * Compile-time constant inlined by callers, so any change needs them rebuilt.
     */
    public static final int singleId = 2132082695;
}
