/*
 * Holds one flag; isEnabled always returns false.
 */
package io;

final class FeatureFlags {
    public static boolean isEnabled() {
        return false;
    }
}
