/*
 * Holds four int id literals and one value copied from the same-named field of the generated
 * R.dimen class.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */
public final class DimenIds {
    public static final int oneId = 2131951629;

    public static final int twoId = 2131951630;

    public static final int threeId = 2131951631;

    public static final int fourId = 2131951634;

    public static final int rounded_small_width = com.cysarex.R.dimen.rounded_small_width;
}
