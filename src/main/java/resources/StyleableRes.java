package resources;

/**
 * Styleable attribute arrays and their indices, under the names that the design-system views read them by.
 */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] BkButton = com.cysarex.R.styleable.BkButton;
    public static final int BkButton_size = com.cysarex.R.styleable.BkButton_size;
    public static final int BkButton_variant = com.cysarex.R.styleable.BkButton_variant;

    public static final int[] bkBubbleStory = com.cysarex.R.styleable.BkBubbleStory;
    public static final int bkBubbleStoryState = com.cysarex.R.styleable.BkBubbleStory_bubbleState;
}
