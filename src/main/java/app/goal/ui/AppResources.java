/*
 * Constants that give the goal screens' drawables camelCase names, each equal to the matching
 * R.drawable id. Screens read the id from here and paint it, so changing a value changes the image
 * on every screen that uses that name.
 */
package app.goal.ui;

/**
 * Drawable ids, under the names that the goal screens paint them by.
 */
public final class AppResources {

    /**
     * Private constructor: the class only carries constants and is never meant to be instantiated.
     */
    private AppResources() {
    }

    public static final int amountIcon = com.cysarex.R.drawable.amount_icon;
    public static final int hiddenTransactionBackground = com.cysarex.R.drawable.hidden_transaction_background;
    /**
     * The five risk-level icons, from very cautious to very dynamic; each field points at its own
     * drawable.
     */
    public static final int icRiskCautious = com.cysarex.R.drawable.ic_risk_cautious;
    public static final int icRiskDynamic = com.cysarex.R.drawable.ic_risk_dynamic;
    public static final int icRiskModerate = com.cysarex.R.drawable.ic_risk_moderate;
    public static final int icRiskVeryCautious = com.cysarex.R.drawable.ic_risk_very_cautious;
    public static final int icRiskVeryDynamic = com.cysarex.R.drawable.ic_risk_very_dynamic;
    /**
     * The four strategy icons follow, again one drawable for each field.
     */
    public static final int icStrategyAvoidOverdraft = com.cysarex.R.drawable.ic_strategy_avoid_overdraft;
    public static final int icStrategyBalanced = com.cysarex.R.drawable.ic_strategy_balanced;
    public static final int icStrategyMoreExpenses = com.cysarex.R.drawable.ic_strategy_more_expenses;
    public static final int icStrategyMoreSavings = com.cysarex.R.drawable.ic_strategy_more_savings;
    public static final int nextIcon = com.cysarex.R.drawable.next_icon;
    public static final int sampleIcon = com.cysarex.R.drawable.sample_icon;
    public static final int summaryIcon = com.cysarex.R.drawable.summary_icon;
}
