package app.navigation;

/**
 * Raw (Lottie) animation resource ids, under the names that the bank screens read them by.
 */
public final class AnimationResources {

    private AnimationResources() {
    }

    public static final int suggestionSuccess = com.cysarex.R.raw.suggestion_success;
}
