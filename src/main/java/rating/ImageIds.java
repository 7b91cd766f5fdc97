package rating;

/**
 * Drawable ids of the two satisfaction rows.
 */
public final class ImageIds {

    private ImageIds() {
    }

    public static final int BOTTOM = com.cysarex.R.drawable.satisfactionBottomImage;
    public static final int TOP = com.cysarex.R.drawable.satisfactionTopImage;
}
