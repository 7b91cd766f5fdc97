/*
 * Declares two int id literals, which javac inlines into every class that reads them.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */
public final class ColorIds {
    public static final int primaryId =  2131689473;

    public static final int secondaryId = 2131689474;
}
