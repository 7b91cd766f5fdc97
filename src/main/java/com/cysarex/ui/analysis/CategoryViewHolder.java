/*
 * Binds one category into a recycled list row. The constructor looks up the child views once, and
 * each bind call first resets padding, divider, group header and images, then re-applies them for
 * the given category and position. The bound category is kept in selectedItem so that a tap on the
 * row, handled by onClick, can copy its id, parent id and custom flag into the shared
 * CategorizePresenter and then either clear the selection or select the presenter's current
 * category. A tap on the group header asks CategorizeActivity to open the parent category instead.
 * Exceptions in bind and onClick go to ErrorReporter and are not rethrown.
 */
package com.cysarex.ui.analysis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.store.Category;
import app.util.ErrorReporter;
import app.date.FontLoader;
import app.data.result.ServiceLocator;

import com.teltaren.android.designsystem.CategoryIcon;

public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final View divider;
    private final TextView titleView;
    private final Context context;
    private final CategorizeActivity activity;
    private final CategorizePresenter presenter;
    private final LinearLayout itemLayout;
    private final CategoryIcon icon;
    private final ImageView imageView;
    private final LinearLayout imageLayout;
    private final LinearLayout groupHeader;
    private final TextView groupHeaderTitle;
    private final CategoryIcon groupHeaderIcon;
    /**
     * Written by bind and read by onClick, so it always refers to the category last bound into
     * this recycled holder.
     */
    private Category selectedItem;


    /**
     * Each cast assumes the inflated row layout has a view of that type under the given id. A
     * mismatch fails here at construction, not later in bind.
     */
    public CategoryViewHolder(View itemView, Context context, CategorizeActivity activity, CategorizePresenter presenter) {
        super(itemView);
        divider = itemView.findViewById(com.cysarex.R.id.list_item_line_top);
        titleView = (TextView) itemView.findViewById(com.cysarex.R.id.list_item_title);
        this.context = context;
        this.activity = activity;
        this.presenter = presenter;

        itemLayout = (LinearLayout) itemView.findViewById(com.cysarex.R.id.category_list_item);

        imageView = (ImageView) itemView.findViewById(com.cysarex.R.id.category_img);

        icon = (CategoryIcon) itemView.findViewById(com.cysarex.R.id.category_icon);
        imageLayout = (LinearLayout) itemView.findViewById(com.cysarex.R.id.category_img_layout);
        groupHeader = (LinearLayout) itemView.findViewById(com.cysarex.R.id.category_group_header);
        groupHeaderTitle = (TextView) itemView.findViewById(com.cysarex.R.id.category_group_header_title);
        groupHeaderIcon = (CategoryIcon)itemView.findViewById(com.cysarex.R.id.category_group_header_icon);

        // Starting fonts only: bind switches both text views to the light or bold variant on every
        // call.
        FontLoader.applyFont("fonts/Inter-Regular.ttf", titleView);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", groupHeaderTitle);

    }

    private void openParentCategory(long parentId, View view) {
        activity.openCategory(parentId);
    }

    /**
     * Rows are recycled, so every visibility, listener and padding is set on each call. For
     * example, position 0 gets the common_margin_top_settings top padding and a hidden divider,
     * and position 3 gets zero padding and a visible divider. A negative position also gets the
     * top padding but shows the divider, because the two checks differ (<= 0 versus != 0).
     */
    public void bind(Category category, int position, long currentParentId) {

        try {
            Long categoryId = category.getId();
            selectedItem = category;
            if (position <= 0) {
                itemLayout.setPadding(0,context.getResources().getDimensionPixelSize(com.cysarex.R.dimen.common_margin_top_settings),0,0);
            }
            else {
                itemLayout.setPadding(0,0,0,0);
            }
            long parentId = category.getParentId();

            if (position != 0) {
                divider.setVisibility(View.VISIBLE);
            }
            else {
                divider.setVisibility(View.GONE);
            }

            // Reset first so that a header or click listener left from an earlier category cannot
            // leak into this row when the conditions below are false.
            groupHeader.setOnClickListener(null);
            groupHeader.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);

            FontLoader.applyFont("fonts/Inter-Regular-Light.ttf", groupHeaderTitle);

            // The header appears only where the row's parent differs from the level being shown
            // and the presenter has subcategories. For example, with currentParentId 5, a category
            // whose parent id is 7 shows the parent's name, and a header tap opens 7.
            if (parentId != 2 && currentParentId != parentId && !presenter.getSubcategories().isEmpty()) {
                //category header
                groupHeaderIcon.setIconWithParent(category.isCustom(), categoryId, category.getIcon(), category.getColor(), parentId);
                groupHeaderIcon.setVisibility(View.VISIBLE);
                groupHeaderTitle.setText(category.getParentName());
                groupHeader.setVisibility(View.VISIBLE);
                // parentId is an effectively final local, so the lambda captures this row's parent
                // and not whatever is bound later.
                groupHeader.setOnClickListener(v -> openParentCategory(parentId, v));
            }

            titleView.setText(category.getName());

            //show as root category
            if (category.getId() == presenter.getRootCategoryId() ||
                    category.getId() == presenter.getOtherCategoryId()) {
                titleView.setTextColor(ContextCompat.getColor(context,com.cysarex.R.color.black));
                FontLoader.applyFont("fonts/Inter-Regular-Bold.ttf", titleView);
            } else {
                FontLoader.applyFont("fonts/Inter-Regular-Light.ttf", titleView);
                // Non-custom categories always use the normal colour; custom ones are greyed out
                // unless the user has a paid plan.
                if (!category.isCustom() || ServiceLocator.getInstance().getAnalytics().hasPaidPlan()) {
                    titleView.setTextColor(ContextCompat.getColor(context,com.cysarex.R.color.black_details));
                }
                else {
                    titleView.setTextColor(ContextCompat.getColor(context,com.cysarex.R.color.grey_deactivated));
                }
            }
            // Same parent and subcategory test as the header, without the comparison against
            // currentParentId, so the cat_subcat marker can show on rows that have no header.
            if (parentId != 2 && !presenter.getSubcategories().isEmpty()) {
                Drawable drawable = ContextCompat.getDrawable(context,com.cysarex.R.drawable.cat_subcat);
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);

            }

            //show icon for category
            icon.setIconWithParent(category.isCustom(), categoryId, category.getIcon(), category.getColor(), parentId);
            imageLayout.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);

            // The holder itself is the listener, and onClick reads selectedItem, which this call
            // has just set.
            itemLayout.setOnClickListener(this);
        }
        catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }


    @Override
    public void onClick(View view) {
        // The order matters: the selected parent id set on the next lines is read back by the
        // check below. The current category id is copied from getCurrentId() before any selection
        // change.
        try {
            presenter.setSelectedCategoryId(selectedItem.getId());
            presenter.setSelectedParentId(selectedItem.getParentId());
            presenter.setCurrentCategoryId(presenter.getCurrentId());
            presenter.setCustomSelected(selectedItem.isCustom());

            // This tests the tapped category's own parent id. A value of 0 clears the selection.
            // Any other value selects the current id with the tapped item's custom flag, except
            // when the current id is the root category.
            if (presenter.getSelectedParentId() == 0) {
                presenter.clearSelection();
            } else {
                //the root category is not selected
                if (presenter.getCurrentId() != presenter.getRootCategoryId()) {
                    presenter.selectCategory(presenter.getCurrentId(), selectedItem.isCustom());
                }
            }
        }
        catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }

}
