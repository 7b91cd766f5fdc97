/*
 * Holds integer style resource ids: four fixed numeric literals, then three values copied from the
 * generated style table com.cysarex.R.style.
 */
package app.res;

public final class SecondaryResourceIds {
  public final static int secondaryResIdA = 2132082695;

  public final static int secondaryResIdB = 2132083085;

  public final static int secondaryResIdC = 2132083087;

  public final static int secondaryResIdD = 2132083110;

  public final static int datePickerTheme = com.cysarex.R.style.datePickerTheme;

  public final static int fundingAmountStyle = com.cysarex.R.style.fundingAmountStyle;

  public final static int paymentAmountStyle = com.cysarex.R.style.paymentAmountStyle;
}
