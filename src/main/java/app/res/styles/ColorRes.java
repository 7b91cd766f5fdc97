package app.res.styles;

/**
 * Primary and accent color attribute ids kept together as constants.
 */
public final class ColorRes {
    public static final int primaryId = 2130968686;
    public static final int accentId = 2130969695;
}
