/*
 * Turns a list of Category entities into a VmCategories view model for the analysis list.
 * buildModel sums the positive amounts once and reads the hide-balance flag once, then builds one
 * VmCategory per category, passing each its list position. The formatted total, its sign and the
 * items go into the result. Per-item helpers derive the share of the total, texts, colours, alphas
 * and visibility flags from each amount, custom flag, ids and position.
 */
package app.analysis;

import com.cysarex.R;
import com.cysarex.data.entity.Category;

import io.reactivex.rxjava3.core.Observable;

import app.billing.CurrencyProvider;
import app.billing.MoneyFormatter;
import app.category2.CategoryResources;
import app.ui3.ResourceFormatter;

import java.util.ArrayList;
import java.util.List;

import money.Amount;

public class CategorySummaryMapper{
    private final ResourceFormatter repository;
    private final MoneyFormatter formatter;
    private final CurrencyProvider colorProvider;
    private final AccessChecker accessChecker;

    public CategorySummaryMapper(ResourceFormatter repository, MoneyFormatter formatter,
            CurrencyProvider colorProvider, AccessChecker accessChecker) {
        this.repository = repository;
        this.formatter = formatter;
        this.colorProvider = colorProvider;
        this.accessChecker = accessChecker;
    }

    /**
     * Items keep the input order; the index becomes the position used by the divider rule and the
     * graph colour for children of parent 2.
     */
    VmCategories buildModel(List<Category> categories) {
        Amount totalAmount = calculateTotal(categories);
        // Despite its name this reads the hide-balance preference; when true, every row's subtitle
        // becomes "..." in this model.
        boolean hasBalancePermission = accessChecker.hasWritePermission();

        List<VmCategory> items = new ArrayList<>(categories.size());

        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            items.add(createCategoryItem(totalAmount, category, hasBalancePermission, i));
        }

        String formattedTotal = formatter.format2(totalAmount);
        return new VmCategories(formattedTotal, totalAmount.isPositive(), items);
    }

    /**
     * Sums only positive amounts, so zero and negative categories never lower the total; when none
     * is positive, reduce yields nothing and blockingGet returns a zero Amount in the default
     * currency. Example: amounts 50, 30 and -20 give a total of 80.
     */
    private Amount calculateTotal(List<Category> categories) {
        return Observable.fromIterable(categories)
                .map(Category::getAmount)
                .filter(Amount::isPositive)
                .reduce(Amount::plus)
                .blockingGet(new Amount(0.0, colorProvider.defaultCurrency()));
    }

    private VmCategory createCategoryItem(Amount totalAmount, Category category,
            boolean hasBalancePermission, int position) {

        // Computed once and reused: whether it is null decides the percentage text, its visibility
        // and the bullet in the transaction-count text.
        Integer percentage = calculatePercentage(totalAmount, category);

        return new VmCategory(
                category.getId(),
                category.getAmount(),
                percentage,
                formatName(category.getNameValue()),
                textColor(),
                amountAlpha(category.getAmount()),
                getSubtitleText(hasBalancePermission, category.getAmount()),
                getTitleColorRes(category.getAmount()),
                calculateTitleAlpha(category.getAmount()),
                category.isUncategorized(),
                getCategoryIconRes(category.getId(), category.isCustom()),
                shouldShowImage(category.isUncategorized()),
                getCategoryColorRes(category.getAmount(), category.isCustom(), category.getId(),
                        category.getParentIdValue(), position),
                shouldShowPercentage(percentage),
                formatPercentage(percentage),
                shouldShowBalance(category.isUncategorized(), category.getAmount()),
                formatTransactionCount(category.getTransactionCount(), percentage != null),
                shouldEnableNavigation(category.getAmount()),
                shouldApplyPadding(category.isUncategorized()),
                shouldShowDivider(position),
                category.isCustom(),
                category.getColorValue(),
                category.getIconValue(),
                category.getParentIdValue(),
                category.getTransactionCount(),
                category.getTransactionCountExcludingFuture()
        );
    }

    /**
     * A zero amount gives null, which hides the percentage and drops the bullet. Otherwise the
     * absolute share is clamped to 100, since negative amounts are left out of the total and their
     * share could exceed it.
     */
    private Integer calculatePercentage(Amount totalAmount, Category category) {
        if (!category.hasNonZeroAmount()) {
            return null;
        }

        int percentage = totalAmount.percentageOf(category.getAmount()).abs2();
        return percentage > 100 ? 100 : percentage;
    }

    private int getTitleColorRes(Amount amount) {
        return amount.isPositive()
                ? R.color.black
                : R.color.gunMetal;
    }

    private float calculateTitleAlpha(Amount amount) {
        return amount.isPositive() ? 1.0f : 0.6f;
    }

    /**
     * Shows the literal "..." instead of the formatted amount when balances are hidden.
     */
    private String getSubtitleText(boolean hasBalancePermission, Amount amount) {
        return hasBalancePermission ? "..." : formatter.format2(amount);
    }

    private int textColor() {
        return R.color.charcoalGrey;
    }

    private float amountAlpha(Amount amount) {
        return amount.isPositive() ? 1.0f : 0.6f;
    }

    private String formatName(String nameValue) {
        return nameValue;
    }

    /**
     * Null gives an empty string; 0 gives "< 1%" because only non-zero amounts reach here, so a
     * share of 0 is still something; 42 gives "42%".
     */
    private String formatPercentage(Integer percentage) {
        if (percentage == null) return "";
        if (percentage == 0) return "< 1%";
        return percentage + "%";
    }

    /**
     * The singular string is used only for exactly 1. With a percentage shown, a spaced bullet is
     * prefixed so the text follows it, e.g. 3 becomes a bullet, then "3 " and the plural string.
     */
    private String formatTransactionCount(int total, boolean hasPercen) {
        String countText = total + " " + ((total == 1)
                ? repository.getString2(R.string.transaction)
                : repository.getString2(R.string.transactions));

        return hasPercen ? (" \u2022 " + countText) : countText;
    }

    private boolean shouldShowPercentage(Integer percentage) {
        return percentage != null;
    }

    private boolean shouldEnableNavigation(Amount amount) {
        return amount.isPositive();
    }

    /**
     * The only row that hides its balance is the uncategorized one when its amount is zero.
     */
    private boolean shouldShowBalance(boolean isUncategorized, Amount amount) {
        return !isUncategorized || !amount.isZero();
    }

    private boolean shouldApplyPadding(boolean isUncategorized) {
        return isUncategorized;
    }

    private boolean shouldShowDivider(int position) {
        return position > 0;
    }

    private boolean shouldShowImage(boolean isUncategorized) {
        return !isUncategorized;
    }

    /**
     * Custom categories use the custom icon; others are looked up by id in categoryIcons, falling
     * back to the misc icon when there is no entry.
     */
    private int getCategoryIconRes(long categoryId, boolean isCustom) {
        if (isCustom)
            return R.string.icon_custom_cat;

        if (CategoryResources.categoryIcons.get(categoryId) != null) {
            return CategoryResources.categoryIcons.get(categoryId);
        }
        return R.string.icon_misc;
    }

    /**
     * Checks run in order: a non-positive amount gives the muted colour; a custom top-level
     * category (parent id 0 or below) gets the custom colour; a positive id with an entry in
     * categoryColors uses it; then the parent-2 rule, where position 0 asks for graph colour 1;
     * anything else is muted. A custom child of parent 2 reaches the graph rule only if its id has
     * no colour entry.
     */
    private int getCategoryColorRes(Amount amount, boolean isCustom, long categoryId, long parentId, int position) {
        if (!amount.isPositive())
            return R.color.lightBlueGreyPlus;
        if (isCustom && (parentId <= 0L))
            return R.color.category_custom;
        if (categoryId > 0 && CategoryResources.categoryColors.get(categoryId) != null) {
            return CategoryResources.categoryColors.get(categoryId);
        }
        // children of parent 2 take a graph colour by their position
        if (parentId == 2L)
            return CategoryResources.getGraphColorRes(position + 1);
        return R.color.lightBlueGreyPlus;
    }
}
