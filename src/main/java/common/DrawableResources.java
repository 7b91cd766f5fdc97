package common;

/**
 * Drawable resource ids, under the names that the screens draw them by.
 */
public final class DrawableResources {

    private DrawableResources() {
    }

    public static final int ic_referral_badge = com.cysarex.R.drawable.ic_referral_badge;
    public static final int navigation_icon = com.cysarex.R.drawable.navigation_icon;
    public static final int referral_intro_image = com.cysarex.R.drawable.referral_intro_image;
}
