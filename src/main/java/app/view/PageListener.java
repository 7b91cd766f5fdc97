/*
 * Receives PagePresenter's four outcome notifications, which carry no data or error details.
 */
package app.view;

public interface PageListener {

    void onLoadFailed();

    void onRefreshFailed();

    void onLoaded();

    void onRefreshed();

}
