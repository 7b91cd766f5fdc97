/*
 * Holds integer resource ids: three fixed numeric literals and one value copied from the generated
 * plurals table.
 */
package app.res;

public final class MinorResourceIds {
  public final static int minorResIdA = 2131886083;

  public final static int minorResIdB = 2131886124;

  public final static int minorResIdC = 2131886125;

  public final static int timeNoticeDays = com.cysarex.R.plurals.timeNoticeDays;
}
