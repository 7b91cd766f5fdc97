package resources;

/**
 * Drawable resource ids, under the names that the views draw them by.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int bubbleStoryDone = com.cysarex.R.drawable.bubble_story_done;
    public static final int bubbleStoryFull = com.cysarex.R.drawable.bubble_story_full;
    public static final int dialog_icon = com.cysarex.R.drawable.dialog_icon;
    public static final int onboardingIndicator = com.cysarex.R.drawable.onboarding_indicator;
}
