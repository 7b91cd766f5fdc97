/*
 * One-argument function that binds seven stored values onto a CategoryIcon supplied at call time,
 * by forwarding everything to CategoryIconKt.bindCategoryIcon. Unlike the two-argument holders
 * beside it, it takes no composer or changed value.
 */
package app.ui2;

import com.teltaren.android.designsystem.CategoryIcon;

import kotlin.jvm.functions.Function1;

public final class CategoryIconRowLambda implements Function1 {
    public final boolean selected;
    public final long color;
    public final String title;
    public final String subtitle;
    public final long background;
    public final boolean clickable;
    public final CategoryIcon.IconType icon;
    public CategoryIconRowLambda(boolean selected, long color, String title, String subtitle, long background, boolean clickable, CategoryIcon.IconType icon) {
        this.selected = selected;
        this.color = color;
        this.title = title;
        this.subtitle = subtitle;
        this.background = background;
        this.clickable = clickable;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object categoryIcon) {
        boolean selected = this.selected;
        long color = this.color;
        String title = this.title;
        String subtitle = this.subtitle;
        long background = this.background;
        boolean clickable = this.clickable;
        CategoryIcon.IconType icon = this.icon;
        // The argument is cast to CategoryIcon, so any other type throws ClassCastException. Null
        // passes the cast and reaches bindCategoryIcon as null.
        return CategoryIconKt.bindCategoryIcon(selected, color, title, subtitle, background, clickable, icon, (CategoryIcon) categoryIcon);
    }
}
