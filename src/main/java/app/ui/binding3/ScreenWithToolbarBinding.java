/*
 * Inflates or wraps a full screen whose ConstraintLayout root contains a toolbar, a scroll view,
 * two lists, two progress bars, a search field, five nested layouts, two buttons, a spacer and
 * seven texts, and exposes each as a public final field. Both inflate overloads lead to bind. bind
 * looks up all twenty-two views by ID under the root in a fixed order and builds the object only
 * when every one is present. The binding holds only view references and no other state.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;

public final class ScreenWithToolbarBinding implements ViewBinding {

  /**
   * The inflated screen root. It is private and reachable only through getRoot().
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView amountText;

  /**
   * Design-system button. bind checks only that a view with this ID exists and is a BkButton.
   */
  @NonNull
  public final BkButton primaryButton;

  @NonNull
  public final BkButton secondaryButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final ConstraintLayout sortLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second, independent list. bind attaches no adapter or layout manager to either RecyclerView.
   */
  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ScreenWithToolbarBinding(@NonNull ConstraintLayout root, @NonNull TextView amountText,
      @NonNull BkButton primaryButton, @NonNull BkButton secondaryButton,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout filterLayout,
      @NonNull ConstraintLayout sortLayout, @NonNull EditText searchInput,
      @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar loadingBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView secondaryRecyclerView,
      @NonNull Space spacer, @NonNull TextView dateText, @NonNull TextView noteText,
      @NonNull TextView statusText, @NonNull TextView footerText, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.amountText = amountText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.spacer = spacer;
    this.dateText = dateText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.footerText = footerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent at inflation, and
   * nothing is attached.
   */
  @NonNull
  public static ScreenWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred (false) and done by addView afterwards. This keeps the
    // inflated view as the binding root; with attach true, the inflater would return the parent
    // instead. attachToParent true requires a non-null parent.
    final var root = inflater.inflate(LayoutRes.screenWithToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenWithToolbarBinding bind(@NonNull View rootView) {
    // Every lookup follows the same pattern. Null means no descendant of rootView has that ID, and
    // the message comes from getResourceName, which gives a package:type/entry name. Lookups run
    // in field order, so if both the amount and toolbar IDs were absent, the message would name
    // only amount.
    TextView amountText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.amount);
    if (amountText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.amount));
    }

    // The two BkButton lookups share a type, so swapping their IDs would compile and silently
    // exchange the buttons.
    BkButton primaryButton = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.primaryButton);
    if (primaryButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.primaryButton));
    }

    BkButton secondaryButton = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.secondaryButton);
    if (secondaryButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.secondaryButton));
    }

    // The five ConstraintLayouts are found anywhere under the root; bind does not check how they
    // nest inside one another.
    ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.headerLayout);
    if (headerLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.headerLayout));
    }

    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.contentLayout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.contentLayout));
    }

    ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.footerLayout);
    if (footerLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.footerLayout));
    }

    ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.filterLayout);
    if (filterLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.filterLayout));
    }

    ConstraintLayout sortLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.sortLayout);
    if (sortLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.sortLayout));
    }

    // Declared as EditText, so a plain TextView under this ID would throw ClassCastException here
    // rather than give null.
    EditText searchInput = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.searchInput);
    if (searchInput == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.searchInput));
    }

    // bind only finds the MaterialToolbar; it does not set it as an action bar or configure it.
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.toolbar));
    }

    // The scroll view and the recycler views are looked up independently, so their nesting is
    // fixed only by the layout.
    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.scrollView);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.scrollView));
    }

    ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.loadingBar);
    if (loadingBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.loadingBar));
    }

    // loadingBar and progressBar are separate ProgressBars under separate IDs; bind sets no
    // visibility on either.
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.progressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.progressBar));
    }

    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.recyclerView));
    }

    RecyclerView secondaryRecyclerView = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.secondaryRecyclerView);
    if (secondaryRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.secondaryRecyclerView));
    }

    // The spacer ID constant is also used by PartialCompletedCardBinding. Each lookup is confined
    // to its own rootView, so the shared constant does not clash.
    Space spacer = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.spacer);
    if (spacer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.spacer));
    }

    TextView dateText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.dateText);
    if (dateText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.dateText));
    }

    TextView noteText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.noteText);
    if (noteText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.noteText));
    }

    TextView statusText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.statusText);
    if (statusText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.statusText));
    }

    TextView footerText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.footerText);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.footerText));
    }

    TextView titleText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.titleText));
    }

    // subtitleText is read from the subtitle ID, the same constant PartialCompletedCardBinding
    // uses.
    TextView subtitleText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.subtitle);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.subtitle));
    }

    // Arguments must match the constructor order exactly. Six TextView parameters run in a row, so
    // a reordering compiles yet wires texts to the wrong fields. The ConstraintLayout cast runs
    // last, after all twenty-two lookups.
    return new ScreenWithToolbarBinding((ConstraintLayout) rootView, amountText, primaryButton,
        secondaryButton, headerLayout, contentLayout, footerLayout, filterLayout, sortLayout,
        searchInput, toolbar, scrollView, loadingBar, progressBar, recyclerView,
        secondaryRecyclerView, spacer, dateText, noteText, statusText, footerText, titleText,
        subtitleText);
  }
}
