/*
 * Four menu item identifiers held as consecutive literal integers rather than generated R
 * references.
 */
package app.res.styles;

public final class MenuItemRes {
    public static final int firstItemId = 2131296256;
    public static final int secondItemId = 2131296257;
    public static final int thirdItemId = 2131296258;
    public static final int fourthItemId = 2131296259;
}
