package app.constants2;

/**
 * Holds a single generated view id resource value.
 */
public final class IdResources {
    // aapt resource value: 0x7F0A05C9
    public static final int value = 2131363273;

}
