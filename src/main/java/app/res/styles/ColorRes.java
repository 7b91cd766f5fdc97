/*
 * Central table of color identifiers. Two are literal integers, and the rest mirror fields of the
 * generated com.cysarex R.color class under the same names, so callers can reach those colors
 * through this package.
 */
package app.res.styles;

public final class ColorRes {
    /**
     * Plain literals; unlike the entries below, they are not read from R.
     */
    public static final int primaryId = 2130968686;
    public static final int accentId = 2130969695;

    /**
     * Each alias is copied from R.color when this class is initialized, so it equals the generated
     * value at run time. The names match the R names one to one, keeping their mix of camelCase
     * and underscore styles.
     */
    public static final int availableBackground = com.cysarex.R.color.availableBackground;
    public static final int availableText = com.cysarex.R.color.availableText;
    public static final int barcodeBackground = com.cysarex.R.color.barcodeBackground;
    public static final int barcodeForeground = com.cysarex.R.color.barcodeForeground;
    public static final int button_disabled = com.cysarex.R.color.button_disabled;
    /**
     * Five cashback variants; this class only maps names and leaves choosing among them to
     * callers.
     */
    public static final int cashback_default = com.cysarex.R.color.cashback_default;
    public static final int cashback_ebon = com.cysarex.R.color.cashback_ebon;
    public static final int cashback_initial_value = com.cysarex.R.color.cashback_initial_value;
    public static final int cashback_negative = com.cysarex.R.color.cashback_negative;
    public static final int cashback_premium = com.cysarex.R.color.cashback_premium;
    public static final int dimBackground = com.cysarex.R.color.dimBackground;
    public static final int divider = com.cysarex.R.color.divider;
    public static final int error = com.cysarex.R.color.error;
    public static final int fundingAmount = com.cysarex.R.color.fundingAmount;
    public static final int fundingBackground = com.cysarex.R.color.fundingBackground;
    public static final int index_done = com.cysarex.R.color.index_done;
    public static final int paymentAmount = com.cysarex.R.color.paymentAmount;
    public static final int paymentBackground = com.cysarex.R.color.paymentBackground;
    /**
     * Pill and stroke colors include selected variants alongside their plain ones.
     */
    public static final int pillContrast = com.cysarex.R.color.pillContrast;
    public static final int pillSelected = com.cysarex.R.color.pillSelected;
    public static final int pillText = com.cysarex.R.color.pillText;
    public static final int primary = com.cysarex.R.color.primary;
    public static final int primary_base = com.cysarex.R.color.primary_base;
    public static final int red = com.cysarex.R.color.red;
    public static final int redeemDialogIconTint = com.cysarex.R.color.redeemDialogIconTint;
    /**
     * Four reward status colors: default, invalidated, pending and validated.
     */
    public static final int reward_status_default = com.cysarex.R.color.reward_status_default;
    public static final int reward_status_invalidated = com.cysarex.R.color.reward_status_invalidated;
    public static final int reward_status_pending = com.cysarex.R.color.reward_status_pending;
    public static final int reward_status_validated = com.cysarex.R.color.reward_status_validated;
    public static final int stroke_default = com.cysarex.R.color.stroke_default;
    public static final int stroke_selected = com.cysarex.R.color.stroke_selected;
    /**
     * Text colors come in default, dark theme and light theme forms.
     */
    public static final int text_dark_theme = com.cysarex.R.color.text_dark_theme;
    public static final int text_default = com.cysarex.R.color.text_default;
    public static final int text_light_theme = com.cysarex.R.color.text_light_theme;
    public static final int translucentWhite = com.cysarex.R.color.translucentWhite;
    /**
     * Mirrors the available pair at the top, with one background color and one text color.
     */
    public static final int unavailableBackground = com.cysarex.R.color.unavailableBackground;
    public static final int unavailableText = com.cysarex.R.color.unavailableText;
    public static final int white = com.cysarex.R.color.white;
    public static final int yellow_main = com.cysarex.R.color.yellow_main;
}
