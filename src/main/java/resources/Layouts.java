package resources;

/**
 * Layout resource ids, under the names that the story views inflate them by.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int bkBubbleStory = com.cysarex.R.layout.bubble_story;
    public static final int bkHeaderStory = com.cysarex.R.layout.header_story;
}
