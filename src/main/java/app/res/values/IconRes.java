/*
 * Holds one icon identifier as a fixed literal integer constant.
 */
package app.res.values;

public final class IconRes {
    public static final int iconId = 2131231993;
}
