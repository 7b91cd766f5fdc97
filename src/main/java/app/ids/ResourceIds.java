/*
 * Copies the R.id.circle view id into a static field at class initialization.
 */
package app.ids;

import com.cysarex.R;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = R.id.circle;
    }
}
