package app.constants2;

/**
 * Holds a single generated attribute resource id.
 */
public final class AttrResources {
    // aapt resource value: 0x7F04043F
    public static final int value = 2130969663;
}
