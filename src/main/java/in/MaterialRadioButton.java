/*
 * Radio button whose button tint can be derived from theme colors. The constructor wraps the
 * context with a theme, applies an explicit buttonTint if one is styled, and stores the
 * useMaterialThemeColors flag. When the view is attached and that flag is set, the theme tint is
 * applied, but only if no tint list is present yet. That tint list is built on first use and
 * cached for the life of the instance. setUseMaterialThemeColors switches between the cached list
 * and no tint.
 */
package in;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.widget.CompoundButtonCompat;

import bn.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import jn.ColorResources;

import pn.ThemeWrapper;

import app.resources.ResourceIds;
import app.resources.ThemeAttributes;
import app.resources.ThemeStyles;

/**
 * A radio button that can tint its button with colors taken from the current theme.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

    private static final int DEFAULT_STYLE = ThemeStyles.defaultRadioButton;

    /**
     * Covers each enabled/checked combination; a negative attribute means that state must be
     * absent. Row i is paired with colors[i] below.
     */
    private static final int[][] STATE_SETS =
            new int[][] {
                    {android.R.attr.state_enabled, android.R.attr.state_checked},
                    {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    private boolean useMaterialThemeColors;
    private ColorStateList tintList;

    public MaterialRadioButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttributes.radioButtonStyle);
    }

    public MaterialRadioButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                ThemeWrapper.wrap(context, attrs, defStyleAttr, DEFAULT_STYLE),
                attrs,
                defStyleAttr);
        // Re-read so the attributes below resolve against the wrapped context, not the argument.
        context = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context, attrs, ResourceIds.MaterialRadioButton, defStyleAttr, DEFAULT_STYLE);

        // Applied only when the attribute is present; otherwise the tint set by the superclass
        // constructor stays.
        if (a.hasValue(ResourceIds.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    ColorResources.getColorStateList(
                            context, a, ResourceIds.MaterialRadioButton_buttonTint));
        }

        // Only stored here, defaulting to false; it takes effect in onAttachedToWindow.
        useMaterialThemeColors = a.getBoolean(ResourceIds.MaterialRadioButton_useMaterialThemeColors, false);

        // Released after the last read; the array must not be used afterwards.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once; later calls return the same list even if the theme colors change.
        if (tintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, ThemeAttributes.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, ThemeAttributes.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, ThemeAttributes.colorSurface);

            int[] colors = new int[STATE_SETS.length];
            // Each state layers a color over colorSurface at a fraction: 1f for checked and
            // enabled, 0.54f of colorOnSurface for unchecked and enabled, and 0.38f for both
            // disabled rows.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            // Gets the same inputs as row 2, so checked and unchecked buttons look alike when
            // disabled.
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            tintList = new ColorStateList(STATE_SETS, colors);
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check lets an explicit buttonTint from XML take priority. It also stops the
        // theme list from being reapplied when a tint is already set.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Clears any tint, including one that came from buttonTint.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
