/*
 * Holds typed references to the eleven required child views of the bill card layout, which sit
 * under a ConstraintLayout root. inflate builds the view tree from LayoutIds.billCard and passes
 * it to bind. bind looks up every child id in a fixed order and fails on the first one that is
 * absent. The private constructor runs only after all lookups succeed, so every public field of a
 * returned binding is non-null. Callers either inflate a fresh tree or bind an existing one, then
 * read the fields directly.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BillLayoutView;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.card.MaterialCardView;

import nl.dionsegijn.konfetti.KonfettiView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

/**
 * Immutable after construction: every field is final and is set only through bind, so one instance
 * always reflects a single view tree.
 */
public final class BillCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BillLayoutView billView;

  @NonNull
  public final BkButton button;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView footnoteView;

  private BillCardBinding(@NonNull ConstraintLayout root, @NonNull BillLayoutView billView,
      @NonNull BkButton button, @NonNull AppCompatImageView imageView,
      @NonNull KonfettiView konfettiView, @NonNull MaterialCardView cardView,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView amountView,
      @NonNull TextView dateView, @NonNull TextView statusView, @NonNull TextView footnoteView) {
    this.root = root;
    this.billView = billView;
    this.button = button;
    this.imageView = imageView;
    this.konfettiView = konfettiView;
    this.cardView = cardView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
    this.dateView = dateView;
    this.statusView = statusView;
    this.footnoteView = footnoteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BillCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without attaching
    // the view; attaching happens separately below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.billCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can read the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id before searching and breaks out on null, so control reaches the throw
    // only with the first missing id. For example, if billLayout is found but billCardButton is
    // not, the message names billCardButton and the later ids are never searched.
    missingId: {
      id = ViewIds.billLayout;
      BillLayoutView billView = ViewBindings.findChildViewById(rootView, id);
      if (billView == null) {
        break missingId;
      }

      id = ViewIds.billCardButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.billCardImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.billCardKonfetti;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = ViewIds.billCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.billTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.billSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.billAmount;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = ViewIds.billDate;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ViewIds.billCardStatus;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewIds.billFootnote;
      TextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new BillCardBinding((ConstraintLayout) rootView, billView, button, imageView,
          konfettiView, cardView, titleView, subtitleView, amountView, dateView, statusView,
          footnoteView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
