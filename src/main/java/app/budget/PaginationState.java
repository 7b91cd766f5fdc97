/*
 * Tracks paging progress through a loading flag and the current offset, which starts at zero.
 */
package app.budget;

public class PaginationState {

    public boolean loading = false;
    public int offset = 0;
}
