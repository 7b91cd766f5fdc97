/*
 * Holds two int identifiers, assigned once in a static initializer.
 */
package ids;

public final class ResourceIds {

    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 2131363262;
        secondId = 2131363820;
    }
}
