/*
 * Exposes the views of a CoordinatorLayout-rooted screen as final fields: two buttons, two
 * ComposeView hosts, a RecyclerView, and a toolbar with a title, a subtitle and a Pastil. It
 * offers only bind, so the caller obtains the tree and passes its root. bind resolves twelve
 * children in a fixed order and throws a NullPointerException naming the first missing id, so a
 * returned instance has every field non-null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.Pastil;
import com.google.android.material.appbar.AppBarLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class EditTransactionBinding implements HasRootView {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BkButton editButton;

  @NonNull
  public final BkButton transferButton;

  /**
   * Found by constraint_layout_edit_transaction beneath the root; it is a different lookup from
   * mainLayout, which comes from constraint_main_layout.
   */
  @NonNull
  public final ConstraintLayout editTransactionLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Filled from the view with id cvExpenseType.
   */
  @NonNull
  public final ComposeView expenseTypeView;

  @NonNull
  public final ComposeView pausedBankView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the view with id toolbar_pastil.
   */
  @NonNull
  public final Pastil toolbarPastil;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private EditTransactionBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull BkButton editButton,
      @NonNull BkButton transferButton, @NonNull ConstraintLayout editTransactionLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull ComposeView expenseTypeView,
      @NonNull ComposeView pausedBankView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull Pastil toolbarPastil, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.editButton = editButton;
    this.transferButton = transferButton;
    this.editTransactionLayout = editTransactionLayout;
    this.mainLayout = mainLayout;
    this.expenseTypeView = expenseTypeView;
    this.pausedBankView = pausedBankView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarPastil = toolbarPastil;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditTransactionBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      // If appBarLayout and button_edit_transaction exist but button_transfer does not, id holds
      // R.id.button_transfer at the break, and the later ids are never looked up.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_edit_transaction;
      BkButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.button_transfer;
      BkButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout_edit_transaction;
      ConstraintLayout editTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTransactionLayout == null) {
        break missingId;
      }

      id = R.id.constraint_main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.cvExpenseType;
      ComposeView expenseTypeView = ViewBindings.findChildViewById(rootView, id);
      if (expenseTypeView == null) {
        break missingId;
      }

      id = R.id.paused_bank_composable;
      ComposeView pausedBankView = ViewBindings.findChildViewById(rootView, id);
      if (pausedBankView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_pastil;
      Pastil toolbarPastil = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPastil == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a CoordinatorLayout; unlike some
      // sibling bindings, the root is not exposed through any other field.
      return new EditTransactionBinding((CoordinatorLayout) rootView, appBarLayout, editButton,
          transferButton, editTransactionLayout, mainLayout, expenseTypeView, pausedBankView,
          recyclerView, toolbar, toolbarPastil, toolbarSubtitle, toolbarTitle);
    }
    // The message carries the resolved package:id/name, for example ending in id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
