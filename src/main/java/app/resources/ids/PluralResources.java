package app.resources.ids;

/**
 * Plural string ids, under the names that the cashback steps read them by.
 */
public final class PluralResources {

    private PluralResources() {
    }

    public static final int remainingSteps = com.cysarex.R.plurals.remainingSteps;
    public static final int totalSteps = com.cysarex.R.plurals.totalSteps;
}
