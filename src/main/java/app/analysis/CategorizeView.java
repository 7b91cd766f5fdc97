/*
 * Sets the callbacks a categorize view provides: loading state, messages, showing a category, and
 * updated category ids for an account.
 */
package app.analysis;

import com.cysarex.ui.analysis.CategorizePresenter;

import java.util.List;

public interface CategorizeView {
    void showLoading();
    void hideLoading();
    void showCategory(CategorizePresenter presenter);
    void showMessage(String message);
    void updateCategories(List<Long> ids, long accountId);
}
