/*
 * Declares four no-argument notifications for the success and failure of loads and refreshes.
 */
package app.view;

public interface PageCallback {

    void onLoadFailed();

    void onRefreshFailed();

    void onLoaded();

    void onRefreshed();

}
