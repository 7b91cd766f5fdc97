/*
 * Gives typed access to a background view, an icon, a text and a ConstraintLayout Group below an
 * existing root view. Only bind exists. It keeps the root as a plain View without a cast and looks
 * up the four children in order, throwing with the name of the first missing one.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the views merged into BkBubbleStory; the bubble itself is the root.
 */
public final class BubbleStoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View storyBackground;

  @NonNull
  public final ImageView storyIcon;

  @NonNull
  public final TextView storyText;

  /**
   * A ConstraintLayout Group: a visibility change on it also applies to the views it references,
   * so several views can be shown or hidden at once.
   */
  @NonNull
  public final Group storyDoneGroup;

  private BubbleStoryBinding(@NonNull View rootView, @NonNull View storyBackground,
      @NonNull ImageView storyIcon, @NonNull TextView storyText, @NonNull Group storyDoneGroup) {
    this.rootView = rootView;
    this.storyBackground = storyBackground;
    this.storyIcon = storyIcon;
    this.storyText = storyText;
    this.storyDoneGroup = storyDoneGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No inflate overloads exist; the caller supplies a root that already contains these ids.
   */
  @NonNull
  public static BubbleStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.storyBackground;
      View storyBackground = ViewBindings.findChildViewById(rootView, id);
      if (storyBackground == null) {
        break missingId;
      }

      id = R.id.storyIcon;
      ImageView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = R.id.storyText;
      TextView storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      id = R.id.storyDoneGroup;
      Group storyDoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (storyDoneGroup == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is passed through uncast.
      return new BubbleStoryBinding(rootView, storyBackground, storyIcon, storyText,
          storyDoneGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
