/*
 * Loads receiver accounts for the presenter and delivers the results on the main thread.
 * startLoading runs a refresh on the io scheduler and posts either onCheckResult or onNoData to
 * the view. fetchAccounts observes the transfers for the sender account and forwards each page to
 * onAccountsLoaded while a view is set, and scheduleFetch runs that fetch after five seconds.
 * setView must be called before any of these deliver.
 */
package com.cysarex.ui.transfer.account.receiver;

import app.budget.PageResult;
import app.budget.PaginationState;
import app.data.result.NullableValue;
import ui3.Bank;
import app.util.ErrorReporter;

import schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import contract.FeedCardUp;

import com.cysarex.data.repository.TransferRepository;
import com.cysarex.ui.transfer.TransferNavigator;

import disposable.Disposable;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import dalromex.TransferManager;

public class ReceiverAccountInteractor
{
	private final TransferRepository repository;
	private final TransferNavigator transferRouter;
	private final TransferManager accountsApi;
	private FeedCardUp view;
	/**
	 * Volatile because the delayed io task writes it, while the disposable returned by
	 * scheduleFetch may read it from another thread.
	 */
	private volatile Disposable retryDisposable;

	public ReceiverAccountInteractor(TransferRepository repository, TransferNavigator transferRouter, TransferManager accountsApi)
	{
		this.repository = repository;
		this.transferRouter = transferRouter;
		this.accountsApi = accountsApi;
	}

	private boolean isViewAttached(PageResult result)
	{
		return (view != null);
	}

	private void onAccountsResult(Boolean first, PageResult result)
	{
		view.onAccountsLoaded(result, first);
	}

	private void scheduleLoad(Boolean first)
	{
		// Disposing the earlier subscription first leaves at most one delayed fetch alive per
		// interactor.
		Disposable previous = retryDisposable;

		if (previous != null)
		{
			previous.dispose();
		}
		retryDisposable = fetchAccounts(first);
	}

	private void loadAndRender()
	{
		NullableValue<PaginationState> containerOpt = accountsApi.refreshTransfers(repository);

		if (containerOpt.isPresent())
		{
			AndroidSchedulers.mainThread().scheduleDirect(() -> view.onCheckResult(containerOpt.getValue()));
		}
		else
		{
			AndroidSchedulers.mainThread().scheduleDirect(view::onNoData);
		}
	}

	private static void trackTransferTap()
	{
		Bank.log("to");
	}

	@Nullable
	Disposable fetchAccounts(Boolean first)
	{
		// With no sender account, or an id of zero or less, nothing is fetched and null is
		// returned, so callers must accept a null disposable.
		Long senderId = transferRouter.getSenderAccountId();

		if ((senderId != null) && (senderId > 0))
		{
			return TransferManager.observeTransfers(senderId, repository)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.filter(this::isViewAttached)
					.subscribe(result -> onAccountsResult(first, result), ErrorReporter.INSTANCE::onError);
		}
		else
		{
			return null;
		}
	}

	@Nullable
	Disposable scheduleFetch(Boolean first)
	{
		final Disposable delayed = Schedulers.io().scheduleDirect(() -> scheduleLoad(first), 5, TimeUnit.SECONDS);

		// Disposing cancels the pending delay and any fetch it has already started; isDisposed
		// reports only on the delay.
		return new Disposable()
		{
			@Override
			public void dispose()
			{
				delayed.dispose();
				Disposable current = retryDisposable;

				if (current != null)
				{
					current.dispose();
				}
			}

			@Override
			public boolean isDisposed()
			{
				return delayed.isDisposed();
			}
		};
	}

	void startLoading()
	{
		Schedulers.io().scheduleDirect(this::loadAndRender);
	}

	public void trackTransfer()
	{
		Schedulers.io().scheduleDirect(ReceiverAccountInteractor::trackTransferTap);
	}

	void setView(FeedCardUp view)
	{
		this.view = view;
	}
}
