/*
 * Runs a periodic data refresh as an Android service. On creation it schedules a TimerTask that
 * fires at once and then every 20 minutes. Each run calls doRequest for authentication, categories
 * and banks, refresh-all, refresh-all status, and then accounts, alerts and transactions, in that
 * order. Progress goes out through "RefreshDataIntent" broadcasts. The volatile disconnect flag,
 * set in onDestroy, turns later doRequest calls into no-ops, and the shared "needDisconnect"
 * preference lets a finished run stop the service.
 */
package com.cysarex.data.backgroundservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.cysarex.data.worker.BankinAccountWorker;
import com.cysarex.data.worker.ListAllAccountAndAlertsAndTransactionWorker;
import com.cysarex.data.worker.ListAllCategoriesAndBanksWorker;
import com.cysarex.common.activities.core.LauncherActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.app.WSException;
import com.cysarex.utils.tools.EncryptionTools;
import com.foxykeep.datadroid.exception.RestClientException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class BankinBackgroundService extends Service {
	private static final String TAG = BankinBackgroundService.class
	        .getSimpleName();
	/**
	 * Period between timer runs: 20 × 60 × 1000 = 1,200,000 ms.
	 */
	private static final long FREQUENCY_OF_REFRESH = 20 * 60 * 1000;  //  20 min
	/**
	 * A zero initial delay makes the first refresh run as soon as the service is created.
	 */
	private static final long START_OF_SERVICE = 0;
	private static final int FREQUENCY_LIST_BANKS_CATEGORIES = 30;
	private String pass, email;
	private Timer timer;
	private TimerTask updateTask;

	private Bundle bundle;
	/**
	 * Written by onDestroy on the main thread and read by doRequest on the timer thread; volatile
	 * makes the change visible to a run already in progress.
	 */
	private volatile boolean disconnect;
	/**
	 * Run counter cycling through 0..29. Request 3 only fires when it is 0, which is the first run
	 * and then every 30th run, 30 × 20 min = 10 hours apart.
	 */
	private int currentExecution = 0;

	@Override
    public IBinder onBind(@SuppressWarnings("unused") Intent intent) {
		// This is a started service only, so binding returns null.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, @SuppressWarnings("unused") int flags,
	        @SuppressWarnings("unused") int startId) {
		// A null intent or a missing or undecryptable extra lands in the catch and leaves empty
		// credentials; request 1 reloads them from preferences anyway.
		try {
			email = intent.getStringExtra("email");
			pass = EncryptionTools.decryptPassword(
			        intent.getStringExtra("pass"), this);
		} catch (Exception e) {
			email = "";
			pass = "";
		}
		// Re-arms requests after each start command.
		disconnect = false;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Scheduling happens once per service instance; repeated start commands only reach
		// onStartCommand, so no second timer is created.
		bindValues();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before cancelling so that a run already inside its loop skips its remaining
		// requests.
		disconnect = true;
		timer.cancel();
		timer = null;
		updateTask.cancel();
		updateTask = null;
	}

	/**
	 * Initialise les differentes valeurs, appelle le web service
	 */
	public void bindValues() {

		updateTask = new TimerTask() {
			public void run() {

				// broadcast that the refresh starts
				Intent returnIntent = new Intent("RefreshDataIntent");
				// Action codes: 1 marks the start of a run, 2 a single request (sent from
				// doRequest) and 3 the end; -1 means no specific request.
				returnIntent.putExtra("RefreshDataIntentAction", 1);
				returnIntent.putExtra("RefreshDataIntentValue", -1);
				sendBroadcast(returnIntent);

				// 1 : authenticate (BankinAccountWorker)
				// 3 : list all categories and banks (ListAllCategoriesAndBanksWorker)
				// 4 : refresh all (BankinAccountWorker)
				// 5 : refresh all status (BankinAccountWorker)
				// 2 : list all accounts, alerts and transactions (ListAllAccountAndAlertsAndTransactionWorker)
				final int requestArray[] = {
				        1,
				        3,
				        4,
				        5,
				        2
				};

				Thread.yield();
				// Each request runs even if an earlier one failed, because failures other than the
				// session cases below are swallowed.
				for (int requestType : requestArray) {
					try {
						doRequest(requestType);
					} catch (IllegalStateException e) {
					} catch (WSException e) {
						// A session status (NOT_LOGGED_IN or REFUSED, case-insensitive) sends the
						// user to LauncherActivity flagged SessionExpires. The loop then still
						// continues with the remaining requests.
						if (e.status != null
								&& (e.status.equalsIgnoreCase("NOT_LOGGED_IN") || e.status
										.equalsIgnoreCase("REFUSED"))) {
							Intent goToHome = new Intent(getBaseContext(),
									LauncherActivity.class);

							goToHome.putExtra("SessionExpires", true);
							goToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							goToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							// NEW_TASK is required because the activity is started from a service
							// context; together with CLEAR_TASK it replaces the existing task.
							goToHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							getBaseContext().startActivity(goToHome);
						}

					} catch (IOException e) {
					} catch (URISyntaxException e) {
					} catch (RestClientException e) {
					} catch (JSONException e) {
					}
				}

				// broadcast that the refresh is over
				Intent returnIntent2 = new Intent("RefreshDataIntent");
				returnIntent2.putExtra("RefreshDataIntentAction", 3);
				returnIntent2.putExtra("RefreshDataIntentValue", -1);
				sendBroadcast(returnIntent2);

				// Advanced after the requests, so the very first run still sees 0 and lists
				// categories and banks.
				currentExecution = (currentExecution + 1) % 30;
				SharedPreferences prefs = getApplicationContext()
				        .getSharedPreferences("CysarexPrefs",
				                Context.MODE_MULTI_PROCESS);
				
				// stopSelf leads to onDestroy, which cancels the timer so that no further runs
				// happen.
				if (prefs.getBoolean("needDisconnect", false)) {
					stopSelf();
				}
			}
		};

		timer = new Timer("BankinBackgroundService");
		// Timer runs every task on its single thread, so runs never overlap; schedule measures
		// each period from the actual start of the previous run.
		timer.schedule(updateTask, START_OF_SERVICE,
				FREQUENCY_OF_REFRESH);
	}

	/**
	 * Synchronized, so calls on this instance never overlap and the bundle field is written by one
	 * caller at a time. Does nothing once disconnect is set.
	 */
	public synchronized void doRequest(int requestType)
	        throws IllegalStateException, IOException, URISyntaxException,
	        RestClientException, JSONException, WSException {
		
		if (!disconnect) {
			// Intent describing the busy state of this request
			Intent returnIntent = new Intent("RefreshDataIntent");
			returnIntent.putExtra("RefreshDataIntentAction", 2);
			returnIntent.putExtra("RefreshDataIntentValue",
					requestType);
			// Falls back to the service itself when no application context is available.
			Context mContext = getApplicationContext() == null ? this
			        : getApplicationContext();
			switch (requestType) {
				case 1:
					// Credentials are read from stored preferences on every authentication and
					// replace the values set in onStartCommand.
					pass = EncryptionTools.decryptPassword(
							AppTools.getStringPreference(mContext,
									"Password"), mContext);
					email = AppTools.getStringPreference(mContext,
							"Username");
					// If either value is missing, it waits three seconds and then authenticates
					// with the same values.
					if (pass == null || email == null) {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
						}
					}
					bundle = BankinAccountWorker.startAuthenticate(mContext,
							email, pass, true);
	
					break;
	
				case 2:
					bundle = ListAllAccountAndAlertsAndTransactionWorker
							.start(mContext);
					break;
	
				case 3:
					// Categories and banks are fetched only when currentExecution is 0; otherwise
					// bundle is cleared.
					if (currentExecution == 0) {
						bundle = ListAllCategoriesAndBanksWorker.start(mContext);
					} else {
						bundle = null;
					}
					break;
	
				case 4:
					// Requests 4 and 5 both depend on the "refreshall" flag. It is read with
					// MODE_MULTI_PROCESS so that a value written by another process is picked up.
					boolean needRefreshAll = getSharedPreferences(
					        "CysarexPrefs", Context.MODE_MULTI_PROCESS)
					        .getBoolean("refreshall",
					                false);
					if (needRefreshAll) {
						bundle = BankinAccountWorker
								.startRefreshAll(mContext, true);
					} else {
						bundle = null;
					}
					break;
	
				case 5:
					needRefreshAll = getSharedPreferences(
					        "CysarexPrefs", Context.MODE_MULTI_PROCESS)
					        .getBoolean("refreshall",
					                false);
					if (needRefreshAll) {
						bundle = BankinAccountWorker
								.startRefreshAllStatus(mContext);
						returnIntent
								.putExtra(
										"com.cysarex.extras.refreshAllStatus",
										bundle.getString("com.cysarex.extras.refreshAllStatus"));
					} else {
						bundle = null;
					}
					break;
			}
		}
	}
}
