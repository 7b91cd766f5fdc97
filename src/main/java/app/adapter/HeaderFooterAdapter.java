/*
 * A RecyclerView adapter base that shows a subclass-supplied list with an optional header row
 * first and an optional footer row last. getItemCount adds one slot for each enabled extra row.
 * getItemViewType maps a position to 0 for an item, 1 for the header or 2 for the footer, and
 * onCreateViewHolder uses that code to pick one of the three abstract holder factories. When the
 * header is on, item lookups subtract one from the adapter position before indexing getItems.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.NoSuchElementException;

@Deprecated
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflate,
      ViewGroup parent);

  protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflate,
      ViewGroup parent);

  protected abstract RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflate,
      ViewGroup parent);

  protected abstract Long getItemIdAt(int position);

  /**
   * Only position 0 can be the header, and only while the header flag is on.
   */
  protected Boolean isHeaderPosition(int position) {
    return header && position == 0;
  }

  protected Boolean isFooterPosition(int position) {
    // Depends on getItemCount, so the footer slot moves whenever the list returned by getItems
    // grows or shrinks.
    return footer && position == getItemCount() - 1;
  }

  protected abstract List<T> getItems();

  /**
   * The flags are boxed Booleans, so a null passed to the constructor throws NullPointerException
   * on the first count or position check.
   */
  private Boolean header;
  private Boolean footer;

  public HeaderFooterAdapter(Boolean header, Boolean footer) {
    this.header = header;
    this.footer = footer;
  }

  @Override public int getItemCount() {
    int itemCount = getItems().size();

    // Example: 3 items with header and footer gives 5 rows: header at 0, items at 1 to 3, footer
    // at 4.
    itemCount = header ? itemCount + 1 : itemCount;
    itemCount = footer ? itemCount + 1 : itemCount;
    return itemCount;
  }

  // Header and footer rows get fixed ids that cannot clash with item ids.
  @Override public long getItemId(int position) {
    if (getItemViewType(position) == 1) {
      return -Integer.MAX_VALUE + 0;
    } else if (getItemViewType(position) == 2) {
      return -Integer.MAX_VALUE + 1;
    } else {
      // Shifts the adapter position back to a list index, so with a header, position 1 asks
      // getItemIdAt for index 0.
      return getItemIdAt(header ? position - 1 : position);
    }
  }

  @Override public int getItemViewType(int position) {
    if (isHeaderPosition(position)) {
      return 1;
    }
    if (isFooterPosition(position)) {
      return 2;
    }
    return 0;
  }

  /**
   * Takes an adapter position, not a list index; calling it for the header or footer position
   * indexes outside the item list.
   */
  protected T getItem4(int position) {
    return header ? getItems().get(position - 1) : getItems().get(position);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == 0) {
      return createItemViewHolder(inflater, parent);
    } else if (viewType == 1) {
      return createHeaderViewHolder(inflater, parent);
    } else if (viewType == 2) {
      return createFooterViewHolder(inflater, parent);
    } else {
      // Any code other than 0, 1 or 2 throws, which can only happen if a subclass overrides
      // getItemViewType with new codes.
      throw new NoSuchElementException(viewType + " doesn't match with any type");
    }
  }

  protected Boolean getHeader() {
    return header;
  }

  /**
   * Takes effect on the next count and footer position check; the RecyclerView still has to be
   * told about the added or removed row.
   */
  public void setFooter(boolean footer) {
    this.footer = footer;
  }
}
