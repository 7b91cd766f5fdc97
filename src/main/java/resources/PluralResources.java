package resources;

/**
 * Plural string ids, under the names that the referral screen reads them by.
 */
public final class PluralResources {

    private PluralResources() {
    }

    public static final int referral_count = com.cysarex.R.plurals.referral_count;
}
