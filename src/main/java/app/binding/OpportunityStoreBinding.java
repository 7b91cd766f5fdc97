/*
 * Gives typed access to the views of the fragment_opportunity_store layout, whose root is a
 * RelativeLayout. inflate builds the view tree from that layout and passes its root to bind. bind
 * looks up twenty-two child views by id in a fixed order and throws at the first absent one,
 * naming it in the message. Unlike the rootView2 fields of the settings and shield bindings,
 * rootView2 here is a separate NestedScrollView found under the id root_view, not the root under a
 * second name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class OpportunityStoreBinding implements ViewBinding {
  /**
   * Backs getRoot() and holds the view passed to bind. When built through inflate, it is the
   * inflated layout's root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoriesTitle;

  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final ConstraintLayout clMyBills;

  @NonNull
  public final ConstraintLayout clOpportunity;

  @NonNull
  public final ConstraintLayout clSection;

  @NonNull
  public final ComposeView cvCalneTor;

  @NonNull
  public final ComposeView engagementComposeView;

  @NonNull
  public final FloatingActionButton fabZendesk;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LottieAnimationView loaderLogo;

  @NonNull
  public final TextView loaderTitle;

  @NonNull
  public final ConstraintLayout loadingState;

  @NonNull
  public final MaterialButton mbtAddBank;

  @NonNull
  public final ConstraintLayout mbtEmptyState;

  @NonNull
  public final OverflowPagerIndicator opIndicator;

  /**
   * A descendant found by id and distinct from rootView. Code that needs the scroll container must
   * use this field, not getRoot().
   */
  @NonNull
  public final NestedScrollView rootView2;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvCategoryBilling;

  @NonNull
  public final RecyclerView rvOpportunity;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvMyBills;

  /**
   * Private and check-free. bind has already verified that each argument is non-null, and passes
   * them in the same order as the fields.
   */
  private OpportunityStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoriesTitle, @NonNull ConstraintLayout clCategories,
      @NonNull ConstraintLayout clMyBills, @NonNull ConstraintLayout clOpportunity,
      @NonNull ConstraintLayout clSection, @NonNull ComposeView cvCalneTor,
      @NonNull ComposeView engagementComposeView, @NonNull FloatingActionButton fabZendesk,
      @NonNull ImageView imageView7, @NonNull LottieAnimationView loaderLogo,
      @NonNull TextView loaderTitle, @NonNull ConstraintLayout loadingState,
      @NonNull MaterialButton mbtAddBank, @NonNull ConstraintLayout mbtEmptyState,
      @NonNull OverflowPagerIndicator opIndicator, @NonNull NestedScrollView rootView2,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvCategoryBilling,
      @NonNull RecyclerView rvOpportunity, @NonNull RecyclerView rvSections,
      @NonNull TextView textView8, @NonNull TextView tvMyBills) {
    this.rootView = rootView;
    this.categoriesTitle = categoriesTitle;
    this.clCategories = clCategories;
    this.clMyBills = clMyBills;
    this.clOpportunity = clOpportunity;
    this.clSection = clSection;
    this.cvCalneTor = cvCalneTor;
    this.engagementComposeView = engagementComposeView;
    this.fabZendesk = fabZendesk;
    this.imageView7 = imageView7;
    this.loaderLogo = loaderLogo;
    this.loaderTitle = loaderTitle;
    this.loadingState = loadingState;
    this.mbtAddBank = mbtAddBank;
    this.mbtEmptyState = mbtEmptyState;
    this.opIndicator = opIndicator;
    this.rootView2 = rootView2;
    this.rvCategories = rvCategories;
    this.rvCategoryBilling = rvCategoryBilling;
    this.rvOpportunity = rvOpportunity;
    this.rvSections = rvSections;
    this.textView8 = textView8;
    this.tvMyBills = tvMyBills;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static OpportunityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which bind needs. Passing the parent still lets the root get layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_opportunity_store, parent, false);
    // Attaching is done by hand. A true attachToParent requires a non-null parent, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups happen in bind, so an inflated layout that lacks any of the twenty-two ids
    // throws from this call.
    return bind(root);
  }

  @NonNull
  public static OpportunityStoreBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The labeled block lets any failed lookup reach the shared error path with one break, so
    // lookups after the first absent view are never attempted.
    missingId: {
      id = R.id.categories_title;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this id but of another class throws ClassCastException instead of the missing-view error.
      TextView categoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTitle == null) {
        break missingId;
      }

      id = R.id.clCategories;
      ConstraintLayout clCategories = ViewBindings.findChildViewById(rootView, id);
      if (clCategories == null) {
        break missingId;
      }

      id = R.id.clMyBills;
      ConstraintLayout clMyBills = ViewBindings.findChildViewById(rootView, id);
      if (clMyBills == null) {
        break missingId;
      }

      id = R.id.clOpportunity;
      ConstraintLayout clOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (clOpportunity == null) {
        break missingId;
      }

      id = R.id.clSection;
      ConstraintLayout clSection = ViewBindings.findChildViewById(rootView, id);
      if (clSection == null) {
        break missingId;
      }

      id = R.id.cvCalneTor;
      ComposeView cvCalneTor = ViewBindings.findChildViewById(rootView, id);
      if (cvCalneTor == null) {
        break missingId;
      }

      id = R.id.engagement_compose_view;
      ComposeView engagementComposeView = ViewBindings.findChildViewById(rootView, id);
      if (engagementComposeView == null) {
        break missingId;
      }

      id = R.id.fabZendesk;
      FloatingActionButton fabZendesk = ViewBindings.findChildViewById(rootView, id);
      if (fabZendesk == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.loader_logo;
      LottieAnimationView loaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (loaderLogo == null) {
        break missingId;
      }

      id = R.id.loader_title;
      TextView loaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (loaderTitle == null) {
        break missingId;
      }

      id = R.id.loading_state;
      ConstraintLayout loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.mbtAddBank;
      MaterialButton mbtAddBank = ViewBindings.findChildViewById(rootView, id);
      if (mbtAddBank == null) {
        break missingId;
      }

      id = R.id.mbtEmptyState;
      ConstraintLayout mbtEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (mbtEmptyState == null) {
        break missingId;
      }

      id = R.id.opIndicator;
      OverflowPagerIndicator opIndicator = ViewBindings.findChildViewById(rootView, id);
      if (opIndicator == null) {
        break missingId;
      }

      id = R.id.root_view;
      // rootView2 must be a NestedScrollView, and no object is both that and a RelativeLayout, so
      // it is never the same object as rootView.
      NestedScrollView rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvCategoryBilling;
      RecyclerView rvCategoryBilling = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryBilling == null) {
        break missingId;
      }

      id = R.id.rvOpportunity;
      RecyclerView rvOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (rvOpportunity == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvMyBills;
      TextView tvMyBills = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBills == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-two lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException rather than the missing-view error.
      return new OpportunityStoreBinding((RelativeLayout) rootView, categoriesTitle, clCategories,
          clMyBills, clOpportunity, clSection, cvCalneTor, engagementComposeView, fabZendesk,
          imageView7, loaderLogo, loaderTitle, loadingState, mbtAddBank, mbtEmptyState, opIndicator,
          rootView2, rvCategories, rvCategoryBilling, rvOpportunity, rvSections, textView8,
          tvMyBills);
    }
    // Example: if loader_logo is absent, the nine lookups before it have passed and id is
    // R.id.loader_logo. The message names that resource, and the twelve lookups after it are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException carrying the resource name, so callers are
    // not forced to handle it and a layout mismatch shows up at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
