/*
 * Finds an empty-chart view, an empty-state text, a portfolio RecyclerView and an empty-list view
 * under the ConstraintLayout root of share_saving_account. The inflate methods create that layout,
 * attach it by hand if asked, and call bind. bind looks up the four views in that order. It throws
 * a NullPointerException naming the first one that is missing, and otherwise casts the root. The
 * empty-state views and the list are all bound together, so every one of them must be in the
 * layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the share saving account screen: portfolio list and its empty state.
 */
public final class ShareSavingAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View shareSavingAccountHeaderEmptyChart;

  @NonNull
  public final TextView shareSavingAccountHeaderEmptyText;

  @NonNull
  public final RecyclerView portfolioList;

  @NonNull
  public final View portfolioListEmpty;

  private ShareSavingAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shareSavingAccountHeaderEmptyChart,
      @NonNull TextView shareSavingAccountHeaderEmptyText, @NonNull RecyclerView portfolioList,
      @NonNull View portfolioListEmpty) {
    this.rootView = rootView;
    this.shareSavingAccountHeaderEmptyChart = shareSavingAccountHeaderEmptyChart;
    this.shareSavingAccountHeaderEmptyText = shareSavingAccountHeaderEmptyText;
    this.portfolioList = portfolioList;
    this.portfolioListEmpty = portfolioListEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSavingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller decides where getRoot is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSavingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. When attachToParent is true, addView below does it, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.share_saving_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSavingAccountBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the code after this block report the exact view that
    // failed.
    missingId: {
      id = R.id.shareSavingAccountHeaderEmptyChart;
      // The empty chart and the empty list are typed only as View, so any view class with these
      // IDs passes. The text view and the list must match their declared types, or the assignment
      // throws ClassCastException.
      View shareSavingAccountHeaderEmptyChart = ViewBindings.findChildViewById(rootView, id);
      if (shareSavingAccountHeaderEmptyChart == null) {
        break missingId;
      }

      id = R.id.shareSavingAccountHeaderEmptyText;
      TextView shareSavingAccountHeaderEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (shareSavingAccountHeaderEmptyText == null) {
        break missingId;
      }

      id = R.id.portfolioList;
      RecyclerView portfolioList = ViewBindings.findChildViewById(rootView, id);
      if (portfolioList == null) {
        break missingId;
      }

      id = R.id.portfolioListEmpty;
      View portfolioListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (portfolioListEmpty == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ShareSavingAccountBinding((ConstraintLayout) rootView,
          shareSavingAccountHeaderEmptyChart, shareSavingAccountHeaderEmptyText, portfolioList,
          portfolioListEmpty);
    }
    // Example: a layout with no portfolioListEmpty reaches here with id equal to
    // R.id.portfolioListEmpty, after the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
