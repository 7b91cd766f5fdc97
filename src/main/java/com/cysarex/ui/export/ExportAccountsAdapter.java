/*
 * RecyclerView adapter for the export account list, with ExportHeaderView as its header and no
 * footer holder. setItems replaces the rows in its own list. While showAllAccounts is true,
 * getItems reports an empty list, so only the header is visible. Each bound row gets
 * first-in-section and last-in-section flags, worked out by comparing the updatedAt text of
 * neighbouring rows.
 */
package com.cysarex.ui.export;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderFooterAdapter;
import app.category2.PlanHelper;
import app.util.ErrorReporter;

import com.cysarex.R;
import com.cysarex.data.entity.AccountWithBank;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExportAccountsAdapter extends HeaderFooterAdapter<AccountWithBank> {

  private final List<AccountWithBank> items;
  private ExportHeaderView header;
  /**
   * Starts true, matching the header switch, which starts checked. ExportActivity sets it to the
   * switch's state after each toggle.
   */
  private Boolean showAllAccounts = true;
  private PlanHelper settings;

  public ExportAccountsAdapter(final ExportHeaderView header, final PlanHelper settings) {
    super(true, false);
    this.header = header;
    this.settings = settings;
    items = new LinkedList<>();
  }

  /**
   * A row opens a section when it is the first data row or its updatedAt text differs from the row
   * above.
   */
  private boolean isFirstInSection(int position) {
    try {
      // Without a header, position 0 is the first row; with one, position 1 is, so these rows
      // never compare with the row before them.
      if (!getHeader() && position == 0) {
        return true;
      }
      //noinspection RedundantIfStatement
      if (getHeader() && position == 1) {
        return true;
      }

      // Comparison ignores case. For example, "May" at position 4 and "may" at position 3 give
      // false, so row 4 continues the section.
      String currentItem = String.valueOf(getItem4(position).getUpdatedAt());
      String nextItem = String.valueOf(getItem4(position - 1).getUpdatedAt());
      return !currentItem.equalsIgnoreCase(nextItem);
    } catch (Exception ex) {
      // Any exception, such as a neighbour lookup failing, is reported, and the row is treated as
      // not opening a section.
      ErrorReporter.INSTANCE.onError(ex);
    }

    return false;
  }

  /**
   * Mirrors isFirstInSection, but compares each row with the row after it.
   */
  private boolean isLastInSection(int position) {
    try {
      if (!getHeader() && position == getItemCount()) {
        return true;
      }
      //noinspection RedundantIfStatement
      if (getHeader() && position + 1 == getItemCount()) {
        return true;
      }

      String currentItem = String.valueOf(getItem4(position).getUpdatedAt());
      // If position 2 holds "a" and position 3 holds "A", the values match ignoring case, so row 2
      // does not close its section.
      String nextItem = String.valueOf(getItem4(position + 1).getUpdatedAt());
      return !currentItem.equalsIgnoreCase(nextItem);
    } catch (Exception ex) {
      ErrorReporter.INSTANCE.onError(ex);
    }

    return false;
  }

  /**
   * Copies the given elements into the adapter's own list, so later changes to the caller's list
   * are not seen. The whole list is then redrawn.
   */
  public void setItems(final List<AccountWithBank> newItems) {
    items.clear();
    items.addAll(newItems);

    notifyDataSetChanged();
  }

  @Override
  protected Long getItemIdAt(int pos) {
    // Indexes the backing list directly and uses each account's created-at value as its stable id.
    return items.get(pos).getCreatedAtValue();
  }

  @Override
  protected RecyclerView.ViewHolder createFooterViewHolder(
      @NotNull LayoutInflater inflater,
      @NotNull ViewGroup parent) {
    return null;
  }

  @Override
  public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
    // Only account rows need binding; the header holder wraps a view that ExportHeaderView has
    // already filled.
    if (holder instanceof AccountViewHolder) {
      AccountViewHolder h = (AccountViewHolder) holder;
      h.bind(getItem4(position),
          isFirstInSection(position),
          isLastInSection(position), showAllAccounts);
    }
  }

  @Override
  protected List<AccountWithBank> getItems() {
    // The real rows are kept while hidden, so switching back shows them without reloading.
    return showAllAccounts ? new LinkedList<>() : items;
  }

  @Override
  protected HeaderViewHolder createHeaderViewHolder(LayoutInflater inflater,
                                                    ViewGroup parent) {
    return new HeaderViewHolder(header);
  }

  @NonNull
  @Override
  protected AccountViewHolder createItemViewHolder(@NonNull LayoutInflater inflater,
                                                   @NonNull final ViewGroup parent) {
    // Inflated against the parent for layout params but not attached, because RecyclerView
    // attaches item views itself.
    @SuppressWarnings("ConstantConditions")
    View v = inflater.inflate(
        com.cysarex.R.layout.custom_list_header_export_item, parent, false);
    return new AccountViewHolder(
        parent.getContext(),
        settings,
        v);
  }

  void setShowAllAccounts(boolean show) {
    showAllAccounts = show;
    // A full refresh is needed because the row count jumps between zero and the whole list.
    notifyDataSetChanged();
  }

  /**
   * Wraps the single ExportHeaderView instance passed to the adapter, so the same header view is
   * reused every time.
   */
  private static class HeaderViewHolder extends RecyclerView.ViewHolder {
    HeaderViewHolder(@NonNull final View itemView) {
      super(itemView);
    }
  }

}
