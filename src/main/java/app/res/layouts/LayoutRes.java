/*
 * Holds a single fixed layout identifier written as a literal integer.
 */
package app.res.layouts;

public final class LayoutRes {
    public static final int layoutId = 2131558921;
}
