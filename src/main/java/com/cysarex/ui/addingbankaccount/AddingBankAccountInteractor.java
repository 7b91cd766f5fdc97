/*
 * Declares the actions the presenter forwards to business logic: opening pages, dismissing and
 * selecting errors, retrying, and setting a delay.
 */
package com.cysarex.ui.addingbankaccount;

import mvp.BaseInteractor;

public interface AddingBankAccountInteractor extends BaseInteractor<AddingBankAccountPresenterContract> {
    void openSecurityPage();
    void dismissError();
    void openHelpPage();
    void retry();
    void selectError(Integer code);
    void openWebHelp();
    void setDelay(long delay);
}
