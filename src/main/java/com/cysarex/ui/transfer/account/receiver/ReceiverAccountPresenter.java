/*
 * Coordinates the receiver-account screen between the view, the interactor bridge, the router and
 * the shared transfer navigator. cancelLoading starts the check load, and a successful check
 * resets the retry state and loads accounts. Each page then updates the counts, the list and
 * whether rows may be selected, with up to two delayed retries while the data look unchanged or
 * stale. The selection setters write straight into the transfer navigator, and startProgress and
 * stopProgress route the flow onward.
 */
package com.cysarex.ui.transfer.account.receiver;

import base.BasePresenter2;

import app.budget.PageResult;
import app.budget.PaginationState;

import contract.AlertBalanceInfoAccount;
import contract.BoostedMerchantsBuilder;
import contract.BoostedMerchantsModelBase;
import contract.CashbackRepository;
import contract.FeedCardUp;

import com.cysarex.data.entity.TransferAccountDetailed;
import com.cysarex.ui.transfer.TransferNavigator;

import disposable.Disposable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ReceiverAccountPresenter extends BasePresenter2<BoostedMerchantsBuilder, CashbackRepository, BoostedMerchantsModelBase> implements AlertBalanceInfoAccount, FeedCardUp
{
	/**
	 * Counts the delayed fetches issued so far; only a successful check result resets it.
	 */
	private Integer retryCount = 0;
	private final TransferNavigator transferNavigator;
	private Disposable retrySubscription;
	private Disposable loadSubscription;
	/**
	 * Hash of the last list handed to the view, used to skip re-setting an unchanged list.
	 */
	private Integer lastListHash = 0;
	private Integer internalCount = 0;
	private Integer externalCount = 0;
	/**
	 * updatedAt of the first account on the first load; empty means none has been recorded yet.
	 */
	private String lastDate = "";
	private boolean selectable = true;

	ReceiverAccountPresenter(CashbackRepository repository, BoostedMerchantsModelBase route, TransferNavigator transferNavigator)
	{
		super(repository, route);
		this.transferNavigator = transferNavigator;
	}

	private void cancelRetry()
	{
		if (retrySubscription != null)
		{
			retrySubscription.dispose();
		}
	}

	private void cancelLoad()
	{
		if (loadSubscription != null)
		{
			loadSubscription.dispose();
		}
	}

	@Override
	public void setAccountIban(String value)
	{
		transferNavigator.setReceiverAlias(value);
	}

	@Override
	public void loadAccounts(Boolean first)
	{
		cancelLoad();
		loadSubscription = getInteractor().loadNow(first);
	}

	@Override
	public int getInternalCount()
	{
		return internalCount;
	}

	@Override
	public void setAccountId(long value)
	{
		transferNavigator.setSourceId(value);
	}

	public void retryLoad(Boolean first)
	{
		// Allows two delayed retries (0 to 1 to 2); the third call turns selection off and
		// refreshes the rows instead.
		if ((retryCount != null) && (retryCount < 2))
		{
			retryCount += 1;
			cancelRetry();
			retrySubscription = getInteractor().loadDelayed(first);
		}
		else
		{
			setSelectable(false);
			getView().refreshAccounts();
		}
	}

	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}

	@Override
	public void onAddAccountClicked()
	{
		getView().showDisabledAccountInfo();
	}

	@Override
	public int getExternalCount()
	{
		return externalCount;
	}

	@Override
	public void setUserId(long value)
	{
		transferNavigator.setReceiverAccountId(value);
	}

	@Override
	public void destroy()
	{
		cancelLoad();
		cancelRetry();

		super.destroy();
	}

	@Override
	public void onCheckResult(PaginationState result)
	{
		// Only a result that is still loading with offset 202 starts the account load; anything
		// else, null included, shows an error.
		if ((result != null) && result.loading && (result.offset == 202))
		{
			lastDate = "";
			retryCount = 0;
			loadAccounts(true);
		}
		else
		{
			getView().showError();
		}
	}

	@Override
	public void onLoadRequested()
	{
		getInteractor().onTransferTap();
	}

	@Override
	public boolean isSelectable()
	{
		return selectable;
	}

	@Override
	public void onNoData()
	{
		if (isViewAttached())
		{
			getView().showError();
		}
	}

	@Override
	public void cancelLoading()
	{
		getInteractor().onAttach();
	}

	@Override
	public void stopProgress()
	{
		getRouter().onSenderAccount();
	}

	@Override
	public void startProgress()
	{
		getRouter().onContinue();
	}

	@Override
	public void setAccountHolder(String value)
	{
		transferNavigator.setReceiverName(value);
	}

	@Override
	public void onAccountsLoaded(PageResult result, Boolean first)
	{
		if (!isViewAttached())
		{
			return;
		}

		// A missing result, or one whose hasMore is false, hides the loader and shows an error.
		if ((result == null) || (!result.hasMore))
		{
			getView().hideLoader();
			getView().showError();
			return;
		}

		List<TransferAccountDetailed> consolidated = result.items;
		// The internal count comes from pageIndex and the external count from totalCount.
		internalCount = result.pageIndex;
		externalCount = result.totalCount;

		getView().onAccountsUpdated(first);

		if (!lastListHash.equals(consolidated.hashCode()))
		{
			lastListHash = consolidated.hashCode();

			getView().setAccounts(consolidated);
			getView().setLoading(false);

			if (consolidated.size() > 0)
			{
				getView().setHasAccounts(true);
			}
			else
			{
				getView().setHasAccounts(false);
			}
		}

		if (consolidated.size() > 0)
		{
			// On a first load the first account's updatedAt is recorded, and a retry follows when
			// today.Q() differs from its x0(). Later, an unchanged value triggers another retry.
			if (first)
			{
				TransferAccountDetailed last = consolidated.get(0);

				if ((lastDate == null) || lastDate.isEmpty())
				{
					lastDate = last.getUpdatedAt();

					LocalDate today = new LocalDate(); // Now.
					DateTime dateTime = new DateTime(last.getUpdatedAt());

					if (!today.Q().equals(dateTime.x0()))
					{
						retryLoad(true);
					}
				}
				else if (lastDate.equals(last.getUpdatedAt()))
				{
					retryLoad(true);
				}
			}
			else
			{
				// On other loads, rows stay selectable and a retry is queued only when the
				// navigator has a creation time and some account with an updatedAt is older than
				// today; otherwise selection is turned off.
				if (transferNavigator.getCreatedAt() != null)
				{
					boolean isOutstanding = false;

					for (TransferAccountDetailed account : consolidated)
					{
						if ((account.getUpdatedAt() != null) && (!account.getUpdatedAt().isEmpty()) && account.isOlderThanToday())
						{
							isOutstanding = true;
							break;
						}
					}

					if (isOutstanding)
					{
						setSelectable(true);
						getView().refreshAccounts();
						retryLoad(false);
					}
					else
					{
						setSelectable(false);
						getView().refreshAccounts();
					}
				}
				else
				{
					setSelectable(false);
					getView().refreshAccounts();
				}
			}
		}
	}
}
