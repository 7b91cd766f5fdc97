package app.repayment;

/**
 * Drawable ids of the loan simulation steps.
 */
public final class RepaymentDrawables {
    private RepaymentDrawables() {
    }

    public static final int receiveLoanImage = com.cysarex.R.drawable.receiveLoanImage;
}
