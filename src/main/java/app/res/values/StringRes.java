/*
 * Title and message string identifiers, kept as adjacent literal integers.
 */
package app.res.values;

public final class StringRes {
    public static final int titleId = 2131558703;
    public static final int messageId = 2131558704;
}
