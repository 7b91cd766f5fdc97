/*
 * A RecyclerView adapter over a Realm OrderedRealmCollection, obtained through getCollection from
 * RealmBaseAdapter, that adds an optional header row first and an optional footer row last. Items
 * are counted only while the collection is non-null and valid, so the header and footer rows stay
 * visible even when the data is gone. getItemViewType codes positions as 0, 1 or 2,
 * onCreateViewHolder picks one of the three abstract factories from that code, and getItemId gives
 * the extra rows fixed negative ids. When the header is on, list lookups subtract one from the
 * adapter position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;

public abstract class HeaderFooterRealmAdapter<T extends RealmModel>
    extends RealmBaseAdapter<T, RecyclerView.ViewHolder> {

  /**
   * The data collection and autoUpdate go to RealmBaseAdapter; the header and footer flags fix the
   * layout.
   */
  public HeaderFooterRealmAdapter(OrderedRealmCollection<T> data,
      boolean autoUpdate, boolean header, boolean footer) {
    super(data, autoUpdate);
    this.header = header;
    this.footer = footer;
  }

  protected abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflate,
      ViewGroup parent);

  protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflate,
      ViewGroup parent);

  protected abstract RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflate,
      ViewGroup parent);

  protected abstract Long getItemIdAt(int position);

  protected boolean isHeaderPosition(int position) {
    return header && position == 0;
  }

  protected boolean isFooterPosition(int position) {
    return footer && position == getItemCount() - 1;
  }

  /**
   * Protected and mutable, so subclasses can switch the extra rows on or off; the count and
   * positions follow on the next call.
   */
  protected Boolean header;
  protected Boolean footer;

  @Override public int getItemCount() {
    // Example: an invalid collection with header and footer on gives 0 + 1 + 1 = 2, so the header
    // is at 0 and the footer at 1.
    int itemCount = getCollection() != null && getCollection().isValid() ? getCollection().size()
        : 0;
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
      // With a header, adapter position 1 maps to collection index 0.
      return getItemIdAt(header ? position - 1 : position);
    }
  }

  @Override public int getItemViewType(int position) {
    // The extra flag test repeats the one inside isHeaderPosition and isFooterPosition, so
    // overriding those methods cannot mark a header or footer row while its flag is off.
    if (header && isHeaderPosition(position)) {
      return 1;
    }
    if (footer && isFooterPosition(position)) {
      return 2;
    }
    return 0;
  }

  /**
   * Expects an item row's adapter position; it returns null instead of throwing when the
   * collection is missing or invalid.
   */
  public T getItemAt(int position) {
    if (getCollection() == null || !getCollection().isValid()) {
      return null;
    }

    return header ? getCollection().get(position - 1) : getCollection().get(position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == 0) {
      return createItemViewHolder(inflater, parent);
    } else if (viewType == 1) {
      return createHeaderViewHolder(inflater, parent);
    } else if (viewType == 2) {
      return createFooterViewHolder(inflater, parent);
    } else {
      // Reached only for a code that getItemViewType here never returns.
      throw new RuntimeException(viewType + " doesn't match with any type");
    }
  }

  protected boolean getHeader() {
    return header;
  }
}
