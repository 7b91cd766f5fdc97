/*
 * Maps the names screens use to drawable ids of the app's R class, one static field per icon. The
 * class only holds these ids and cannot be instantiated. Each field reads its id straight from R,
 * so renaming a drawable means changing the matching line here.
 */
package resources;

/**
 * Drawable ids of the icons, under the names that the screens paint them by.
 */
public final class Icons {

    /**
     * Private, so the class serves only as a holder of static ids.
     */
    private Icons() {
    }

    /**
     * The upper-case fields are separate drawables from the option fields below; CASHBACK and
     * optionCashback, for example, name different resources.
     */
    public static final int ANALYZE = com.cysarex.R.drawable.analyze;
    public static final int BANK_OFFERS = com.cysarex.R.drawable.bank_offers;
    public static final int CASHBACK = com.cysarex.R.drawable.cashback;
    public static final int CREDIT = com.cysarex.R.drawable.credit;
    /**
     * Info sits among the upper-case names because the fields are in ASCII order, capitals before
     * lower case; a new id keeps that order.
     */
    public static final int Info = com.cysarex.R.drawable.info;
    public static final int MANAGE_ACCOUNTS = com.cysarex.R.drawable.manage_accounts;
    public static final int OPTIMIZE_BILLS = com.cysarex.R.drawable.optimize_bills;
    public static final int OPTIMIZE_SAVING = com.cysarex.R.drawable.optimize_saving;
    public static final int accountFirst = com.cysarex.R.drawable.account_first;
    public static final int accountIcon = com.cysarex.R.drawable.account_icon;
    public static final int accountSecond = com.cysarex.R.drawable.account_second;
    public static final int actionCardIcon = com.cysarex.R.drawable.action_card_icon;
    public static final int analyzeBadge = com.cysarex.R.drawable.analyze_badge;
    public static final int background = com.cysarex.R.drawable.background;
    public static final int backgroundOverlay = com.cysarex.R.drawable.background_overlay;
    public static final int bankFees = com.cysarex.R.drawable.bank_fees;
    public static final int bankIcon = com.cysarex.R.drawable.bank_icon;
    public static final int cardIcon = com.cysarex.R.drawable.card_icon;
    public static final int check = com.cysarex.R.drawable.check;
    /**
     * Same drawable as Drawables.dialog_icon, so both names show one image; changing either R
     * reference splits them.
     */
    public static final int dialogIcon = com.cysarex.R.drawable.dialog_icon;
    public static final int email = com.cysarex.R.drawable.email;
    public static final int iconRowIcon = com.cysarex.R.drawable.icon_row_icon;
    public static final int identity = com.cysarex.R.drawable.identity;
    public static final int loan = com.cysarex.R.drawable.loan;
    public static final int logo = com.cysarex.R.drawable.logo;
    public static final int manageAccountsBadge = com.cysarex.R.drawable.manage_accounts_badge;
    public static final int newBank = com.cysarex.R.drawable.new_bank;
    public static final int objectiveIllustration = com.cysarex.R.drawable.objective_illustration;
    public static final int optionAccounts = com.cysarex.R.drawable.option_accounts;
    public static final int optionAnalysis = com.cysarex.R.drawable.option_analysis;
    public static final int optionBank = com.cysarex.R.drawable.option_bank;
    public static final int optionBills = com.cysarex.R.drawable.option_bills;
    public static final int optionCashback = com.cysarex.R.drawable.option_cashback;
    public static final int optionCredit = com.cysarex.R.drawable.option_credit;
    public static final int optionSavings = com.cysarex.R.drawable.option_savings;
    public static final int otherBadge = com.cysarex.R.drawable.other_badge;
    /**
     * savings is a separate drawable from OPTIMIZE_SAVING and optionSavings; the three names are
     * not aliases.
     */
    public static final int savings = com.cysarex.R.drawable.savings;
}
