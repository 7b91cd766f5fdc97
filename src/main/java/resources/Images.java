/*
 * Maps generated Android resource ids onto constants of one holder class, each field copying a
 * single id from R.drawable or R.raw under a name of its own. Nothing here holds state or needs
 * calls in any order, and the values are fixed once the class is loaded.
 */
package resources;

/**
 * Ids of the illustrations (drawables) and animations (raw Lottie files), under the names that
 * the onboarding, card and loading screens show them by.
 */
public final class Images {

    /**
     * Private and empty, so the holder is never instantiated and only its static ids are used.
     */
    private Images() {
    }

    /**
     * R.drawable ids: each camelCase name maps to the snake_case resource of the same words, e.g.
     * bankFees to bank_fees.
     */
    public static final int account = com.cysarex.R.drawable.account;
    public static final int bankFees = com.cysarex.R.drawable.bank_fees;
    public static final int loan = com.cysarex.R.drawable.loan;
    public static final int newBank = com.cysarex.R.drawable.new_bank;
    public static final int savingsEnergy = com.cysarex.R.drawable.savings_energy;
    public static final int savingsHouse = com.cysarex.R.drawable.savings_house;
    public static final int savingsInsurances = com.cysarex.R.drawable.savings_insurances;
    public static final int savingsPhone = com.cysarex.R.drawable.savings_phone;
    public static final int savingsRegroupLoan = com.cysarex.R.drawable.savings_regroup_loan;
    public static final int savingsTaxes = com.cysarex.R.drawable.savings_taxes;
    public static final int skip = com.cysarex.R.drawable.skip;

    /**
     * R.raw ids rather than drawables, so these are played as files, not drawn; the group from
     * SAVING down uses constant-style upper-case names for the same kind of id.
     */
    public static final int loadingAnimation = com.cysarex.R.raw.loading_animation;
    public static final int successAnimation = com.cysarex.R.raw.success_animation;
    public static final int onboardingPersoFinish = com.cysarex.R.raw.onboarding_perso_finish;
    public static final int SAVING = com.cysarex.R.raw.saving;
    public static final int CREDIT = com.cysarex.R.raw.credit;
    public static final int ENERGY_BILL = com.cysarex.R.raw.energy_bill;
    public static final int CASHBACK = com.cysarex.R.raw.cashback;
    public static final int CREDIT_BILL = com.cysarex.R.raw.credit_bill;
    public static final int PANORA_BANK = com.cysarex.R.raw.panora_bank;
    public static final int MOBILE_BILL = com.cysarex.R.raw.mobile_bill;
    public static final int HOUSE_INSURANCE = com.cysarex.R.raw.house_insurance;
    public static final int BORROW_INSURANCE = com.cysarex.R.raw.borrow_insurance;
}
