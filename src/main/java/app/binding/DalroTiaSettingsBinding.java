/*
 * Gives typed access to the views of the activity_alert_balance_settings layout, whose root is a
 * CoordinatorLayout. Either inflate overload builds the view tree and passes its root to bind, or
 * a caller hands an already inflated root straight to bind. bind looks up fourteen child views by
 * id in a fixed order and stops at the first absent one, throwing an error that names it.
 * Otherwise it passes every view to the private constructor, and all fields are final after that.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class DalroTiaSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ConstraintLayout clAddAlert;

  @NonNull
  public final CardView clAlert;

  @NonNull
  public final ConstraintLayout clContentShield;

  @NonNull
  public final ConstraintLayout clSwitch;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvOverdraft;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by an id lookup, so
   * this field exposes the root publicly under a second name.
   */
  @NonNull
  public final CoordinatorLayout rootView2;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final MaterialSwitch msvEnableShield;

  @NonNull
  public final MaterialToolbar mtbBalanceAlerts;

  @NonNull
  public final MaterialTextView mtvOverdraft;

  @NonNull
  public final RecyclerView rvAlerts;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so bind is the only way to build one. It stores the views it is given and checks
   * nothing itself, relying on bind to have rejected any null.
   */
  private DalroTiaSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ConstraintLayout clAddAlert,
      @NonNull CardView clAlert, @NonNull ConstraintLayout clContentShield,
      @NonNull ConstraintLayout clSwitch, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardView cvOverdraft, @NonNull CoordinatorLayout rootView2,
      @NonNull MaterialTextView materialTextView, @NonNull MaterialSwitch msvEnableShield,
      @NonNull MaterialToolbar mtbBalanceAlerts, @NonNull MaterialTextView mtvOverdraft,
      @NonNull RecyclerView rvAlerts, @NonNull TextView textView4, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.clAddAlert = clAddAlert;
    this.clAlert = clAlert;
    this.clContentShield = clContentShield;
    this.clSwitch = clSwitch;
    this.collapsingToolbar = collapsingToolbar;
    this.cvOverdraft = cvOverdraft;
    this.rootView2 = rootView2;
    this.materialTextView = materialTextView;
    this.msvEnableShield = msvEnableShield;
    this.mtbBalanceAlerts = mtbBalanceAlerts;
    this.mtvOverdraft = mtvOverdraft;
    this.rvAlerts = rvAlerts;
    this.textView4 = textView4;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast to use
    // coordinator features.
    return rootView;
  }

  @NonNull
  public static DalroTiaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DalroTiaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout's root rather than the
    // parent, and bind needs that root. The parent is still passed so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_alert_balance_settings, parent, false);
    // Attaching is done by hand afterwards. A true attachToParent requires a non-null parent,
    // since a null one throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DalroTiaSettingsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The labeled block lets each failed lookup jump with one break to the single error path after
    // it, skipping every lookup that follows.
    missingId: {
      id = R.id.appBarLayout2;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // that has this id but another class throws ClassCastException rather than taking the
      // missing-view path.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.clAddAlert;
      ConstraintLayout clAddAlert = ViewBindings.findChildViewById(rootView, id);
      if (clAddAlert == null) {
        break missingId;
      }

      id = R.id.clAlert;
      CardView clAlert = ViewBindings.findChildViewById(rootView, id);
      if (clAlert == null) {
        break missingId;
      }

      id = R.id.clContentShield;
      ConstraintLayout clContentShield = ViewBindings.findChildViewById(rootView, id);
      if (clContentShield == null) {
        break missingId;
      }

      id = R.id.clSwitch;
      ConstraintLayout clSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clSwitch == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cvOverdraft;
      CardView cvOverdraft = ViewBindings.findChildViewById(rootView, id);
      if (cvOverdraft == null) {
        break missingId;
      }

      // This cast needs none of the lookups around it. Once the seven lookups before it succeed, a
      // root that is not a CoordinatorLayout throws ClassCastException here, even if every later
      // child exists.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.msvEnableShield;
      MaterialSwitch msvEnableShield = ViewBindings.findChildViewById(rootView, id);
      if (msvEnableShield == null) {
        break missingId;
      }

      id = R.id.mtbBalanceAlerts;
      MaterialToolbar mtbBalanceAlerts = ViewBindings.findChildViewById(rootView, id);
      if (mtbBalanceAlerts == null) {
        break missingId;
      }

      id = R.id.mtvOverdraft;
      MaterialTextView mtvOverdraft = ViewBindings.findChildViewById(rootView, id);
      if (mtvOverdraft == null) {
        break missingId;
      }

      id = R.id.rvAlerts;
      RecyclerView rvAlerts = ViewBindings.findChildViewById(rootView, id);
      if (rvAlerts == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so every @NonNull field of the
      // new binding is filled.
      return new DalroTiaSettingsBinding((CoordinatorLayout) rootView, appBarLayout2, clAddAlert,
          clAlert, clContentShield, clSwitch, collapsingToolbar, cvOverdraft, rootView2,
          materialTextView, msvEnableShield, mtbBalanceAlerts, mtvOverdraft, rvAlerts, textView4,
          textView7);
    }
    // Example: if clSwitch is absent, the four lookups before it have passed and id is
    // R.id.clSwitch. The message then names that resource, and the nine lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so nothing forces callers to handle a layout that lacks a
    // required view; it surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
