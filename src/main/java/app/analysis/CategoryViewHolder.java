/*
 * Binds one VmCategory to a row of the analysis list. The constructor looks up the child views
 * once, shows the amount and double-details area, and sets the left-details colour, the default
 * uncategorized image and the Inter font. bind then copies each view-model field onto its view and
 * installs a click handler that passes the bound item to the OnCategoryClickListener. An exception
 * while binding is reported to ErrorReporter and swallowed, leaving the row partly bound instead
 * of crashing the list.
 */
package app.analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cysarex.R;
import com.teltaren.android.designsystem.CategoryIcon;

import app.date.FontLoader;
import app.util.ErrorReporter;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final OnCategoryClickListener listener;
    private final LinearLayout categoryLayout;
    private final LinearLayout itemLayout;
    private final View topLine;
    private final TextView titleText;
    private final TextView amountText;
    private final TextView detailsRightText;
    private final TextView detailsLeftText;
    private final CategoryIcon categoryIcon;
    private final ImageView categoryImage;
    /**
     * Replaced on each bind; the click handler reads it when clicked, so it reports the last bound
     * item.
     */
    private VmCategory item;

    /**
     * Runs once per holder, so anything set here is shared by every item later bound to it;
     * per-item state belongs in bind, since a recycled holder keeps whatever the last bind left.
     */
    CategoryViewHolder(View itemView, OnCategoryClickListener listener) {
        super(itemView);
        this.rootView = itemView;
        this.listener = listener;
        this.categoryLayout = itemView.findViewById(R.id.layout_cat);
        this.itemLayout = itemView.findViewById(R.id.category_list_item);
        this.topLine = itemView.findViewById(R.id.list_item_line_top);
        this.titleText = itemView.findViewById(R.id.list_item_title);
        this.amountText = itemView.findViewById(R.id.list_item_amount);
        this.categoryIcon = itemView.findViewById(R.id.category_icon);
        this.categoryImage = itemView.findViewById(R.id.category_img);
        this.detailsRightText = itemView.findViewById(R.id.list_item_details_right);
        View detailsDoubleLayout = itemView.findViewById(R.id.list_item_details_double);
        this.detailsLeftText = itemView.findViewById(R.id.list_item_details_left);

        // These visibilities are set only here and bind never changes them.
        amountText.setVisibility(View.VISIBLE);
        detailsDoubleLayout.setVisibility(View.VISIBLE);

        detailsLeftText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gunMetal));
        categoryImage.setImageResource(R.drawable.uncategorized);

        FontLoader.applyFont("fonts/Inter-Regular.ttf", titleText);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", detailsRightText);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", detailsLeftText);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", amountText);
    }

    private void setTitle(String titleTextValue, int titleTextColorRes, float titleAlpha) {
        titleText.setText(titleTextValue);
        titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), titleTextColorRes));
        titleText.setAlpha(titleAlpha);
    }

    private void setAmount(String balanceTextValue, int balanceTextColorRes, float balanceAlpha) {
        amountText.setText(balanceTextValue);
        amountText.setTextColor(ContextCompat.getColor(itemView.getContext(), balanceTextColorRes));
        amountText.setAlpha(balanceAlpha);
    }

    /**
     * A hidden icon returns early and skips the colour setup; when visible, the last flag is true
     * for a zero count, and bind passes the count excluding future transactions.
     */
    private void setCategoryIcon(boolean isCategoryIconVisible, boolean isCustom, long id, long parentId, String customIcon, String customColor, int transactionCount) {
        if (!isCategoryIconVisible) {
            categoryIcon.setVisibility(View.GONE);
            return;
        }

        categoryIcon.setVisibility(View.VISIBLE);
        categoryIcon.setIconColor(isCustom, id, customIcon, customColor, parentId, transactionCount == 0);
    }

    private void setDetailsLeft(boolean isDetailsLeftVisible, String detailsPercentage) {
        // The text is set whether or not the view is shown.
        detailsLeftText.setVisibility(isDetailsLeftVisible ? View.VISIBLE : View.GONE);
        detailsLeftText.setText(detailsPercentage);
    }

    private void setDetailsRight(String detailsRight) {
        detailsRightText.setText(detailsRight);
    }

    private void setCategoryLayoutVisible(boolean isCategoryLayoutVisible) {
        categoryLayout.setVisibility(isCategoryLayoutVisible ? View.VISIBLE : View.GONE);
    }

    private void setTopLineVisible(boolean isTopLineVisible) {
        topLine.setVisibility(isTopLineVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the root view's clickability changes; the click handler itself sits on itemLayout.
     */
    private void setItemClickable(boolean isMainViewClickable) {
        rootView.setClickable(isMainViewClickable);
    }

    private void setImageVisible(boolean isVisible) {
        categoryImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the bound item, the loading flag captured at bind as balanceHidden, and null as the
     * budget amount.
     */
    private void onItemClick(Boolean balanceHidden, View view) {
        listener.onCategoryClick(item, balanceHidden, null);
    }

    /**
     * While loading is true the amount shows "..." and the listener later gets true for
     * balanceHidden. loading is unboxed in the ternary, so a null throws, and the catch below
     * reports it.
     */
    public void bind(VmCategory vmCategory, Boolean loading) {
        try {
            this.item = vmCategory;
            setTitle(vmCategory.getTitleText(), vmCategory.getTitleTextColorRes(), vmCategory.getTitleAlpha());
            setAmount(loading ? "..." : vmCategory.getBalanceText(), vmCategory.getBalanceTextColorRes(), vmCategory.getBalanceAlpha());
            setCategoryIcon(vmCategory.isIconVisible(), vmCategory.isCustom(), vmCategory.getId(), vmCategory.getParentId(), vmCategory.getCustomIcon(), vmCategory.getCustomColor(), vmCategory.getTransactionCountExcludingFuture());
            setDetailsLeft(vmCategory.isDetailsPercentageVisible(), vmCategory.getDetailsPercentageText());
            setCategoryLayoutVisible(vmCategory.isLayoutVisible());
            setDetailsRight(vmCategory.getDetailsText());
            setItemClickable(vmCategory.isMainViewClickable());
            setTopLineVisible(vmCategory.isLineSeparator());
            setImageVisible(vmCategory.isCategoryImageVisible());
            // Each bind replaces the previous listener with a new lambda that captures this bind's
            // loading value.
            itemLayout.setOnClickListener(view -> onItemClick(loading, view));
        } catch (Exception e) {
            // Reported, not rethrown: views set before the failure keep their new values and later
            // setters are skipped.
            ErrorReporter.INSTANCE.onError(e);
        }

    }

    public interface OnCategoryClickListener {
        void onCategoryClick(VmCategory item, boolean balanceHidden, Long budgetAmount);
    }
}
