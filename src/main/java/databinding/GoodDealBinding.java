/*
 * Gives typed access to the six required children of the good_deal layout. The inflate overloads
 * inflate it detached, optionally add it to a parent, and then call bind. bind finds each child in
 * a fixed order, builds an immutable binding from them, and reports the first missing one by
 * resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextButtonUnderline;

/**
 * Binds the good deal screen: title, content, counter and the offer and refuse buttons.
 */
public final class GoodDealBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to ConstraintLayout, so a root of another
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goodDealTitle;

  @NonNull
  public final TextView goodDealContent;

  @NonNull
  public final ImageView goodDealCounterIcon;

  @NonNull
  public final TextView goodDealCounter;

  @NonNull
  public final BkButton offerButton;

  /**
   * Typed BkTextButtonUnderline, unlike offerButton, which is a BkButton. The generic lookup
   * returns whichever type the assignment asks for, so a view of the wrong type fails with a
   * ClassCastException.
   */
  @NonNull
  public final BkTextButtonUnderline refuseButton;

  /**
   * Private and reached only from bind after all six lookups return views, so no field is null.
   */
  private GoodDealBinding(@NonNull ConstraintLayout rootView, @NonNull TextView goodDealTitle,
      @NonNull TextView goodDealContent, @NonNull ImageView goodDealCounterIcon,
      @NonNull TextView goodDealCounter, @NonNull BkButton offerButton,
      @NonNull BkTextButtonUnderline refuseButton) {
    this.rootView = rootView;
    this.goodDealTitle = goodDealTitle;
    this.goodDealContent = goodDealContent;
    this.goodDealCounterIcon = goodDealCounterIcon;
    this.goodDealCounter = goodDealCounter;
    this.offerButton = offerButton;
    this.refuseButton = refuseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodDealBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params. The add below runs only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.good_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodDealBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // Each null result breaks out of this labeled block. The order is title, content, counter
    // icon, counter, offer and refuse, and the earliest missing view is the one reported.
    missingId: {
      id = R.id.goodDealTitle;
      TextView goodDealTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodDealTitle == null) {
        break missingId;
      }

      id = R.id.goodDealContent;
      TextView goodDealContent = ViewBindings.findChildViewById(rootView, id);
      if (goodDealContent == null) {
        break missingId;
      }

      id = R.id.goodDealCounterIcon;
      ImageView goodDealCounterIcon = ViewBindings.findChildViewById(rootView, id);
      if (goodDealCounterIcon == null) {
        break missingId;
      }

      id = R.id.goodDealCounter;
      TextView goodDealCounter = ViewBindings.findChildViewById(rootView, id);
      if (goodDealCounter == null) {
        break missingId;
      }

      id = R.id.offerButton;
      BkButton offerButton = ViewBindings.findChildViewById(rootView, id);
      if (offerButton == null) {
        break missingId;
      }

      id = R.id.refuseButton;
      BkTextButtonUnderline refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      return new GoodDealBinding((ConstraintLayout) rootView, goodDealTitle, goodDealContent,
          goodDealCounterIcon, goodDealCounter, offerButton, refuseButton);
    }
    // Resolves the recorded ID to its package:type/entry resource name and throws with it, so no
    // partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
