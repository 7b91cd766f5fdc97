/*
 * Adapts the interactor to the presenter's interactor contract.
 */
package com.cysarex.ui.transfer.account.receiver;

import base.BasePresenter;

import contract.CashbackRepository;
import contract.FeedCardUp;

import disposable.Disposable;

/**
 * Forwards the presenter's requests to the interactor, handing it the current output first.
 */
class ReceiverAccountPresenterBridge extends BasePresenter<FeedCardUp> implements CashbackRepository
{
	private final ReceiverAccountInteractor interactor;

	ReceiverAccountPresenterBridge(ReceiverAccountInteractor interactor)
	{
		this.interactor = interactor;
	}

	@Override
	public void onAttach()
	{
		// The view is set before each load because the interactor reads it when results reach the
		// main thread.
		interactor.setView(getOutput());
		interactor.startLoading();
	}

	@Override
	public void onTransferTap()
	{
		interactor.trackTransfer();
	}

	@Override
	public Disposable loadDelayed(Boolean first)
	{
		interactor.setView(getOutput());

		return interactor.scheduleFetch(first);
	}

	@Override
	public Disposable loadNow(Boolean first)
	{
		interactor.setView(getOutput());

		// May return null when no sender account is set, which the presenter's cancelLoad
		// tolerates.
		return interactor.fetchAccounts(first);
	}
}
