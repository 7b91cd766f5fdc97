/*
 * Holds two adjacent int id literals: endId 2131165333 is startId 2131165332 plus one.
 */
package app.resources.ids;

/**
 * Resource id constants.
 */
public final class ThirdIds {
    public static final int startId = 2131165332;

    public static final int endId = 2131165333;
}
