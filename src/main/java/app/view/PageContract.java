/*
 * Presenter operations: attach a listener, start a load or a refresh, and release everything.
 */
package app.view;

public interface PageContract {

    void setListener(PageListener listener);

    void startLoad(boolean refresh);

    void startRefresh(boolean force);

    void dispose();
}
