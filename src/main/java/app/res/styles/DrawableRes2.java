/*
 * Four drawable identifiers stored as consecutive literal integers rather than read from generated
 * R fields.
 */
package app.res.styles;

public final class DrawableRes2 {
    public static final int firstIconId = 2130837512;
    public static final int secondIconId = 2130837513;
    public static final int thirdIconId = 2130837514;
    public static final int fourthIconId = 2130837515;
}
