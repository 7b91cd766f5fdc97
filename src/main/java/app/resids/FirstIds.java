package app.resids;

/**
 * Resource id constant.
 */
public final class FirstIds {
    /**
     * Compile-time constant, so callers inline this value and must be recompiled if it changes.
     */
    public static final int value = 2130969039;
}
