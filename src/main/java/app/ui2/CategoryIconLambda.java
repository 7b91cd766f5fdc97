/*
 * Holds ten values for CategoryIconKt.categoryIconWithModifier. When invoked as a two-argument
 * function, it supplies them together with the composer and changed value it is given. The
 * constructor only stores values, and all the work happens in the single forwarded call made by
 * invoke.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import com.teltaren.android.designsystem.CategoryIcon;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class CategoryIconLambda implements Function2 {
    public final boolean selected;
    public final long color;
    public final String title;
    public final String subtitle;
    public final long size;
    public final e_2 modifier;
    public final boolean enabled;
    public final CategoryIcon.IconType icon;
    public final int width;
    public final int height;
    /**
     * The two booleans and the two long values sit in fixed positions that the call in invoke
     * matches by order alone. Reordering parameters here needs the same change there, because a
     * swap of same-typed values would still compile.
     */
    public CategoryIconLambda(boolean selected, long color, String title, String subtitle, long size, e_2 modifier, boolean enabled, CategoryIcon.IconType icon, int width, int height) {
        this.selected = selected;
        this.color = color;
        this.title = title;
        this.subtitle = subtitle;
        this.size = size;
        this.modifier = modifier;
        this.enabled = enabled;
        this.icon = icon;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        boolean selected = this.selected;
        long color = this.color;
        String title = this.title;
        String subtitle = this.subtitle;
        long size = this.size;
        e_2 modifier = this.modifier;
        boolean enabled = this.enabled;
        CategoryIcon.IconType icon = this.icon;
        int width = this.width;
        int height = this.height;
        // Returns the callee's result as is. ClassCastException arises if composer is not a
        // Composer or changed is not an Integer.
        return CategoryIconKt.categoryIconWithModifier(selected, color, title, subtitle, size, modifier, enabled, icon, width, height, (Composer) composer, (Integer) changed);
    }
}
