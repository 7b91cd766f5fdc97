/*
 * Holds the six pin code digit view ids as constants; the fields are sorted alphabetically, not by
 * digit order, so read them by name.
 */
package resources;

/**
 * View ids of the pin code digits.
 */
public final class PincodeIds {

    private PincodeIds() {
    }

    public static final int fifth = com.cysarex.R.id.fifth;
    public static final int first = com.cysarex.R.id.first;
    public static final int fourth = com.cysarex.R.id.fourth;
    public static final int second = com.cysarex.R.id.second;
    public static final int sixth = com.cysarex.R.id.sixth;
    public static final int third = com.cysarex.R.id.third;
}
