/*
 * Moves the transfer flow on from the receiver screen. Each step finishes the current screen when
 * the context is an Activity, then hands that context to the transfer navigator to continue the
 * flow or to return to the sender account.
 */
package com.cysarex.ui.transfer.account.receiver;

import android.app.Activity;
import android.content.Context;

import base.BaseNavigator;

import contract.BoostedMerchantsModelBase;

import com.cysarex.ui.transfer.TransferNavigator;

class ReceiverAccountNavigator extends BaseNavigator<Object> implements BoostedMerchantsModelBase
{
	private final Context context;
	private TransferNavigator transferRouter;

	ReceiverAccountNavigator(Context context, TransferNavigator transferRouter)
	{
		this.context = context;
		this.transferRouter = transferRouter;
	}

	@Override
	public void onContinue()
	{
		if (context instanceof Activity)
		{
			((Activity) context).finish();
		}

		transferRouter.continueFlow(context);
	}

	@Override
	public void onSenderAccount()
	{
		if (context instanceof Activity)
		{
			((Activity) context).finish();
		}

		transferRouter.goToSenderAccount(context);
	}
}
