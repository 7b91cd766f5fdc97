/*
 * Finds the all, checkings, savings and loans tab text views under a tab-bar root and keeps them
 * in final fields. There is no inflate method: the caller passes a root that already holds the
 * tabs, and bind looks for them in the order all, checkings, savings, loans. The first tab that is
 * missing stops the search and raises a NullPointerException that names its resource ID. The root
 * is kept as a plain View, so bind never casts it.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the four account tabs merged into HomeTab; the tab bar itself is the root.
 */
public final class HomeTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView allTab;

  @NonNull
  public final TextView checkingsTab;

  @NonNull
  public final TextView savingsTab;

  @NonNull
  public final TextView loansTab;

  private HomeTabBinding(@NonNull View rootView, @NonNull TextView allTab,
      @NonNull TextView checkingsTab, @NonNull TextView savingsTab, @NonNull TextView loansTab) {
    this.rootView = rootView;
    this.allTab = allTab;
    this.checkingsTab = checkingsTab;
    this.savingsTab = savingsTab;
    this.loansTab = loansTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, leaving this block early keeps the ID of the tab that
    // failed, which the message after the block reports.
    missingId: {
      id = R.id.allTab;
      TextView allTab = ViewBindings.findChildViewById(rootView, id);
      if (allTab == null) {
        break missingId;
      }

      id = R.id.checkingsTab;
      TextView checkingsTab = ViewBindings.findChildViewById(rootView, id);
      if (checkingsTab == null) {
        break missingId;
      }

      id = R.id.savingsTab;
      TextView savingsTab = ViewBindings.findChildViewById(rootView, id);
      if (savingsTab == null) {
        break missingId;
      }

      id = R.id.loansTab;
      TextView loansTab = ViewBindings.findChildViewById(rootView, id);
      if (loansTab == null) {
        break missingId;
      }

      // This is reached only when all four lookups found a view, so every field really is
      // non-null, as its annotation claims.
      return new HomeTabBinding(rootView, allTab, checkingsTab, savingsTab, loansTab);
    }
    // Example: if savingsTab is absent, id still holds R.id.savingsTab here, and loansTab was
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
