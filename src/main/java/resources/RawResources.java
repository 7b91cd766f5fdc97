package resources;

/**
 * Raw resource ids of the animations, under the names that the referral screen plays them by.
 */
public final class RawResources {

    private RawResources() {
    }

    public static final int referral_animation = com.cysarex.R.raw.referral_animation;
}
