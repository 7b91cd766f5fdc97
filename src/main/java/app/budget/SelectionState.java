/*
 * Per-entry selection flag plus an optional label, unselected and unlabeled by default.
 */
package app.budget;

public class SelectionState {

    public boolean selected = false;
    public String label = null;
}
