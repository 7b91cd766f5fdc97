package selection;

import android.os.SystemClock;

/**
 * Guards a two-segment toggle against repeated taps: after a selection goes through, further
 * selections are refused (locked) until the given delay has passed.
 */
public class SelectionPolicy {
    private final long delayMillis;
    private long lastSelection = -1L;

    public SelectionPolicy(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * True while the delay since the last accepted selection runs; otherwise the call counts as a
     * new selection and returns false.
     */
    public boolean isLocked() {
        long now = SystemClock.elapsedRealtime();
        if (lastSelection >= 0 && now - lastSelection < delayMillis) {
            return true;
        }
        lastSelection = now;
        return false;
    }
}
