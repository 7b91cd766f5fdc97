package app.res.layouts;

/**
 * Array ids that the period code reads.
 */
public final class ResourceIdFirst {

    private ResourceIdFirst() {
    }

    /** The twelve month names, January first. */
    public static final int period_array = com.cysarex.R.array.months;
}
