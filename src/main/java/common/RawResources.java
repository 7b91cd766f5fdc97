package common;

/**
 * Raw resource ids of the animations, under the names that the suggestion screens play them by.
 */
public final class RawResources {

    private RawResources() {
    }

    public static final int success_animation = com.cysarex.R.raw.success_animation;
}
