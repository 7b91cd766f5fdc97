/*
 * Presenter for a delete-account flow that hands each user action to a LoginInteractor. Confirming
 * passes the credentials, the consent document's id and the acceptance callback to login;
 * cancelling calls signOut, and finishing calls logout.
 */
package com.cysarex.ui.deleteaccount;

import base.BasePresenter;

import app.util.ErrorReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import login.AccountSyncer;
import login.ConsentDocument;
import login.DeleteAccountContract;
import login.LoginInteractor;

class DeleteAccountPresenter
    extends BasePresenter<AccountSyncer>
    implements DeleteAccountContract {

  private final LoginInteractor accountRepository;

  DeleteAccountPresenter(final LoginInteractor accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public void confirmDeletion(final String email, final String password,
                              final ConsentDocument consentDocument,
                              final Function0<Unit> consentAccepted) {
    try {
      // The interactor gets the current view before login runs, so it already holds the view while
      // login is in progress; keep this call first.
      accountRepository.setPresenter(getView());
      accountRepository.login(email, password,
          consentDocument.getId(), consentAccepted);
    } catch (Exception ex) {
      // A failure from either call is reported and swallowed, and nothing is rethrown to the
      // caller.
      ErrorReporter.INSTANCE.onError(ex);
    }
  }

  @Override
  public void cancelDeletion() {
    accountRepository.signOut();
  }

  @Override
  public void finishDeletion() {
    accountRepository.logout();
  }
}
