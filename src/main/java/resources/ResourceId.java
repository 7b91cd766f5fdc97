/*
 * Holds one int identifier, assigned once in a static initializer.
 */
package resources;

public final class ResourceId {
    public static final int resourceId;

    static {
        resourceId = 2131362085;
    }
}
