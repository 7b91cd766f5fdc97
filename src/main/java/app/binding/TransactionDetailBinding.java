/*
 * Holds typed, non-null references into an already-inflated view tree with a ConstraintLayout
 * root. It covers twenty-five child views, six sub-layouts wrapped in their own bindings, and the
 * root itself as rootView2. There is no inflate method, so callers inflate elsewhere and pass the
 * root to bind. bind performs thirty-one id lookups in a fixed order, hands each sub-layout to
 * CategoryItemBinding2.bind or RefundBinding.bind as soon as it is found, and constructs the
 * holder only after all of them succeed; the first id not found is named in a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;
import com.teltaren.android.designsystem.BkFutureTag;
import com.teltaren.android.designsystem.BkTextInput;
import com.teltaren.android.designsystem.CategoryIcon;

public final class TransactionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionsTitle;

  @NonNull
  public final TextView amount;

  @NonNull
  public final CategoryIcon categoryIcon;

  /**
   * This class only locates this view; it sets no Compose content on it.
   */
  @NonNull
  public final ComposeView cvExpenseType;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionGroup;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final TextView fullDescription;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final ImageView imageViewMark;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final OverflowPagerIndicator indicator;

  @NonNull
  public final TextView information;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final ConstraintLayout optionMark;

  @NonNull
  public final ConstraintLayout optionShare;

  @NonNull
  public final ConstraintLayout options;

  @NonNull
  public final TextView reallyPaidAmount;

  @NonNull
  public final RecyclerView recyclerViewBanner;

  /**
   * Same object as the private rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  /**
   * Nested binding for the row_category sub-layout, built from that view by
   * CategoryItemBinding2.bind. That sub-layout's children are reached through this binding rather
   * than through this class.
   */
  @NonNull
  public final CategoryItemBinding2 rowCategory;

  @NonNull
  public final CategoryItemBinding2 rowHide;

  @NonNull
  public final CategoryItemBinding2 rowMissedCashback;

  @NonNull
  public final CategoryItemBinding2 rowMonth;

  @NonNull
  public final CategoryItemBinding2 rowRecurring;

  /**
   * Unlike the five rows above, this sub-layout is wrapped by a different binding type,
   * RefundBinding.
   */
  @NonNull
  public final RefundBinding rowRefunds;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final BkFutureTag futureTag;

  @NonNull
  public final BkTextInput textInputNote;

  @NonNull
  public final TextView textViewMark;

  @NonNull
  public final TextView textViewShare;

  /**
   * Takes its arguments in a different order from the field declarations, with futureTag tenth,
   * right after fullDescription. bind's call must list them in exactly this order. Many parameters
   * share a type (TextView, ImageView, ConstraintLayout, CategoryItemBinding2), so a misordered
   * call still compiles but wires views to the wrong fields.
   */
  private TransactionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionsTitle,
      @NonNull TextView amount, @NonNull CategoryIcon categoryIcon,
      @NonNull ComposeView cvExpenseType, @NonNull TextView description,
      @NonNull LinearLayout descriptionGroup, @NonNull TextView detailsTitle,
      @NonNull TextView fullDescription, @NonNull BkFutureTag futureTag,
      @NonNull ImageView imageViewEdit, @NonNull ImageView imageViewMark,
      @NonNull ImageView imageViewSelected, @NonNull ImageView imageViewShare,
      @NonNull OverflowPagerIndicator indicator, @NonNull TextView information,
      @NonNull LinearLayout layoutTag, @NonNull ConstraintLayout optionMark,
      @NonNull ConstraintLayout optionShare, @NonNull ConstraintLayout options,
      @NonNull TextView reallyPaidAmount, @NonNull RecyclerView recyclerViewBanner,
      @NonNull ConstraintLayout rootView2, @NonNull CategoryItemBinding2 rowCategory,
      @NonNull CategoryItemBinding2 rowHide, @NonNull CategoryItemBinding2 rowMissedCashback,
      @NonNull CategoryItemBinding2 rowMonth, @NonNull CategoryItemBinding2 rowRecurring,
      @NonNull RefundBinding rowRefunds, @NonNull NestedScrollView scrollView,
      @NonNull BkTextInput textInputNote, @NonNull TextView textViewMark,
      @NonNull TextView textViewShare) {
    // Each field receives the argument of the same name, whatever its position in the parameter
    // list.
    this.rootView = rootView;
    this.actionsTitle = actionsTitle;
    this.amount = amount;
    this.categoryIcon = categoryIcon;
    this.cvExpenseType = cvExpenseType;
    this.description = description;
    this.descriptionGroup = descriptionGroup;
    this.detailsTitle = detailsTitle;
    this.fullDescription = fullDescription;
    this.futureTag = futureTag;
    this.imageViewEdit = imageViewEdit;
    this.imageViewMark = imageViewMark;
    this.imageViewSelected = imageViewSelected;
    this.imageViewShare = imageViewShare;
    this.indicator = indicator;
    this.information = information;
    this.layoutTag = layoutTag;
    this.optionMark = optionMark;
    this.optionShare = optionShare;
    this.options = options;
    this.reallyPaidAmount = reallyPaidAmount;
    this.recyclerViewBanner = recyclerViewBanner;
    this.rootView2 = rootView2;
    this.rowCategory = rowCategory;
    this.rowHide = rowHide;
    this.rowMissedCashback = rowMissedCashback;
    this.rowMonth = rowMonth;
    this.rowRecurring = rowRecurring;
    this.rowRefunds = rowRefunds;
    this.scrollView = scrollView;
    this.textInputNote = textInputNote;
    this.textViewMark = textViewMark;
    this.textViewShare = textViewShare;
  }

  /**
   * Returns the private root, which is the same object as the public rootView2.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a ConstraintLayout root that already contains all thirty-one ids, because this class
   * cannot inflate the layout itself.
   */
  @NonNull
  public static TransactionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, and any null result breaks out of this labeled block. id
    // is left on the failed id for the throw after the block, and later lookups never run.
    missingId: {
      id = R.id.actions_title;
      TextView actionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitle == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.category_icon;
      // The generic result is cast to CategoryIcon on assignment, so a view with this id but
      // another class throws ClassCastException here instead of yielding null.
      com.teltaren.android.designsystem.CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.cvExpenseType;
      ComposeView cvExpenseType = ViewBindings.findChildViewById(rootView, id);
      if (cvExpenseType == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_group;
      LinearLayout descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.full_description;
      TextView fullDescription = ViewBindings.findChildViewById(rootView, id);
      if (fullDescription == null) {
        break missingId;
      }

      id = R.id.future_tag;
      // Looked up ninth, matching its constructor position rather than its place near the end of
      // the field list.
      BkFutureTag futureTag = ViewBindings.findChildViewById(rootView, id);
      if (futureTag == null) {
        break missingId;
      }

      id = R.id.image_view_edit;
      ImageView imageViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.image_view_mark;
      ImageView imageViewMark = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMark == null) {
        break missingId;
      }

      id = R.id.image_view_selected;
      ImageView imageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelected == null) {
        break missingId;
      }

      id = R.id.image_view_share;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.indicator;
      OverflowPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      LinearLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.option_mark;
      ConstraintLayout optionMark = ViewBindings.findChildViewById(rootView, id);
      if (optionMark == null) {
        break missingId;
      }

      id = R.id.option_share;
      ConstraintLayout optionShare = ViewBindings.findChildViewById(rootView, id);
      if (optionShare == null) {
        break missingId;
      }

      id = R.id.options;
      ConstraintLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.really_paid_amount;
      TextView reallyPaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (reallyPaidAmount == null) {
        break missingId;
      }

      id = R.id.recycler_view_banner;
      // Only located here; this class sets no adapter or layout manager on it.
      RecyclerView recyclerViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBanner == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a ConstraintLayout fails here with
      // ClassCastException after twenty-one lookups and before the ten that follow.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.row_category;
      // Included sub-layouts are found as plain View because only their root is needed here; the
      // typed children come from the nested bind on the next line.
      View rowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowCategory == null) {
        break missingId;
      }
      // The nested bind runs immediately, before any later id is checked. Nothing here catches a
      // failure inside it, so such a failure propagates as its own exception and this method's
      // missing-id message is not produced.
      CategoryItemBinding2 binding_rowCategory = CategoryItemBinding2.bind(rowCategory);

      id = R.id.row_hide;
      View rowHide = ViewBindings.findChildViewById(rootView, id);
      if (rowHide == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowHide = CategoryItemBinding2.bind(rowHide);

      id = R.id.row_missed_cashback;
      View rowMissedCashback = ViewBindings.findChildViewById(rootView, id);
      if (rowMissedCashback == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowMissedCashback = CategoryItemBinding2.bind(rowMissedCashback);

      id = R.id.row_month;
      View rowMonth = ViewBindings.findChildViewById(rootView, id);
      if (rowMonth == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowMonth = CategoryItemBinding2.bind(rowMonth);

      id = R.id.row_recurring;
      View rowRecurring = ViewBindings.findChildViewById(rootView, id);
      if (rowRecurring == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowRecurring = CategoryItemBinding2.bind(rowRecurring);

      id = R.id.row_refunds;
      View rowRefunds = ViewBindings.findChildViewById(rootView, id);
      if (rowRefunds == null) {
        break missingId;
      }
      // The sixth sub-layout uses RefundBinding rather than CategoryItemBinding2. Changing the
      // included layout's type means changing both this call and the field type.
      RefundBinding binding_rowRefunds = RefundBinding.bind(rowRefunds);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_input_note;
      BkTextInput textInputNote = ViewBindings.findChildViewById(rootView, id);
      if (textInputNote == null) {
        break missingId;
      }

      id = R.id.text_view_mark;
      TextView textViewMark = ViewBindings.findChildViewById(rootView, id);
      if (textViewMark == null) {
        break missingId;
      }

      id = R.id.text_view_share;
      // Last lookup: reaching the return below means all thirty-one ids resolved and all six
      // nested binds returned.
      TextView textViewShare = ViewBindings.findChildViewById(rootView, id);
      if (textViewShare == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw included views, so fields such as rowMonth expose
      // the sub-layout's children. The order follows the constructor, with futureTag right after
      // fullDescription.
      return new TransactionDetailBinding((ConstraintLayout) rootView, actionsTitle, amount,
          categoryIcon, cvExpenseType, description, descriptionGroup, detailsTitle, fullDescription,
          futureTag, imageViewEdit, imageViewMark, imageViewSelected, imageViewShare, indicator,
          information, layoutTag, optionMark, optionShare, options, reallyPaidAmount,
          recyclerViewBanner, rootView2, binding_rowCategory, binding_rowHide,
          binding_rowMissedCashback, binding_rowMonth, binding_rowRecurring, binding_rowRefunds,
          scrollView, textInputNote, textViewMark, textViewShare);
    }
    // Example: if every view exists except row_month, twenty-four lookups succeed and three nested
    // binds run. The twenty-fifth lookup then breaks out with id equal to R.id.row_month, and
    // getResourceName turns it into the full resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
