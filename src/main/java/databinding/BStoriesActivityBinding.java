/*
 * Gives typed access to the b_stories_activity layout: two plain views, a LinearLayout, a
 * ViewPager2, a BkStoryIndicator, a text view, a BkBottomSheet and an included layout. Inflation
 * makes the root, and bind walks the eight ids in order. The last one is not stored as a raw view
 * but bound again through SquareLayBinding, so its children are reached through that nested
 * binding. If any id is missing, bind throws. The included layout is bound only after its root has
 * been found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;
import com.teltaren.android.designsystem.BkStoryIndicator;

/**
 * Binds the stories screen: background, story pager, segment indicator, action button, swipe-up
 * area, the bottom sheet for story content and the included tap hint.
 */
public final class BStoriesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like swipeUpArea, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View storyBackground;

  @NonNull
  public final LinearLayout linearlay;

  @NonNull
  public final ViewPager2 container;

  @NonNull
  public final BkStoryIndicator progressTimer;

  @NonNull
  public final TextView xHd;

  @NonNull
  public final View swipeUpArea;

  @NonNull
  public final BkBottomSheet myStoriesBottomUpView;

  /**
   * A nested binding rather than a view. Its root is the view with id squareLay, and its own
   * fields give the included children.
   */
  @NonNull
  public final SquareLayBinding squareLay;

  private BStoriesActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View storyBackground,
      @NonNull LinearLayout linearlay, @NonNull ViewPager2 container,
      @NonNull BkStoryIndicator progressTimer, @NonNull TextView xHd, @NonNull View swipeUpArea,
      @NonNull BkBottomSheet myStoriesBottomUpView, @NonNull SquareLayBinding squareLay) {
    this.rootView = rootView;
    this.storyBackground = storyBackground;
    this.linearlay = linearlay;
    this.container = container;
    this.progressTimer = progressTimer;
    this.xHd = xHd;
    this.swipeUpArea = swipeUpArea;
    this.myStoriesBottomUpView = myStoriesBottomUpView;
    this.squareLay = squareLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BStoriesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BStoriesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true requires a non-null parent; the
    // parent passed to the inflater only shapes layout params.
    View root = inflater.inflate(R.layout.b_stories_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BStoriesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. A gap early in the list means none of the later ids, including
      // squareLay, are searched.
      id = R.id.storyBackground;
      View storyBackground = ViewBindings.findChildViewById(rootView, id);
      if (storyBackground == null) {
        break missingId;
      }

      id = R.id.linearlay;
      LinearLayout linearlay = ViewBindings.findChildViewById(rootView, id);
      if (linearlay == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressTimer;
      BkStoryIndicator progressTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      id = R.id.xHd;
      TextView xHd = ViewBindings.findChildViewById(rootView, id);
      if (xHd == null) {
        break missingId;
      }

      id = R.id.swipeUpArea;
      View swipeUpArea = ViewBindings.findChildViewById(rootView, id);
      if (swipeUpArea == null) {
        break missingId;
      }

      id = R.id.myStoriesBottomUpView;
      BkBottomSheet myStoriesBottomUpView = ViewBindings.findChildViewById(rootView, id);
      if (myStoriesBottomUpView == null) {
        break missingId;
      }

      id = R.id.squareLay;
      // The include is first found as a plain View; a null here is reported like any other missing
      // id, before SquareLayBinding sees it.
      View squareLay = ViewBindings.findChildViewById(rootView, id);
      if (squareLay == null) {
        break missingId;
      }
      // Binding the included subtree here runs its checks inside this bind call. If
      // SquareLayBinding.bind throws, the outer binding is never created.
      SquareLayBinding binding_squareLay = SquareLayBinding.bind(squareLay);

      // Receives the nested binding, not the raw included view; the root cast needs a
      // ConstraintLayout.
      return new BStoriesActivityBinding((ConstraintLayout) rootView, storyBackground, linearlay,
          container, progressTimer, xHd, swipeUpArea, myStoriesBottomUpView, binding_squareLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
