/*
 * Looks up the icon, title and date views under a given root and keeps them in final fields, so
 * callers can read them without searching again. The only entry point is bind, which takes a root
 * that already exists, looks for the three children in a fixed order, and either returns a binding
 * or throws naming the first child it could not find. The root is stored as a plain View with no
 * cast, so any view type that holds those IDs can be passed.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the views merged into BkHeaderStory; the header itself is the root.
 */
public final class HeaderStoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerDate;

  private HeaderStoryBinding(@NonNull View rootView, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull TextView headerDate) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.headerDate = headerDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the ID of the first
    // view that was missing, and the lookups after it are skipped.
    missingId: {
      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerDate;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      return new HeaderStoryBinding(rootView, headerIcon, headerTitle, headerDate);
    }
    // This is reached only when a lookup returned null; getResourceName turns the numeric ID into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
