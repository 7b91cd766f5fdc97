package zc;

/**
 * Drawable ids of the pincode dots: the animated background played when a position changes, and
 * the image it settles on.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int filledDigitTint = com.cysarex.R.drawable.pincode_digit_filled;
    public static final int filledDigitBackground = com.cysarex.R.drawable.pincode_digit_filled_anim;
    public static final int emptyDigitTint = com.cysarex.R.drawable.pincode_digit_empty;
    public static final int emptyDigitBackground = com.cysarex.R.drawable.pincode_digit_empty_anim;
}
