// Stand-in for DataDroid (foxykeep) 1.x com.foxykeep.datadroid.service.WorkerService: an IntentService-like service that handles intents on up to maxThreads threads and sends each result to the ResultReceiver in the intent.
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WorkerService extends Service {

    public static final String INTENT_EXTRA_WORKER_TYPE = "com.foxykeep.datadroid.extras.workerType";
    public static final String INTENT_EXTRA_RECEIVER = "com.foxykeep.datadroid.extras.receiver";
    public static final String INTENT_EXTRA_REQUEST_ID = "com.foxykeep.datadroid.extras.requestId";

    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = -1;

    private final int mMaxThreads;
    private ExecutorService mExecutor;
    private int mPendingCount;
    private int mLastStartId;

    public WorkerService(int maxThreads) {
        mMaxThreads = maxThreads;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutor = Executors.newFixedThreadPool(mMaxThreads);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (this) {
            mPendingCount++;
            mLastStartId = startId;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onHandleIntent(intent);
                } finally {
                    int stopId = -1;
                    synchronized (WorkerService.this) {
                        mPendingCount--;
                        if (mPendingCount == 0) {
                            stopId = mLastStartId;
                        }
                    }
                    // Stops only if no intent arrived after the last one handled.
                    if (stopId != -1) {
                        stopSelf(stopId);
                    }
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Handles one intent on a worker thread. */
    protected abstract void onHandleIntent(Intent intent);

    protected void sendSuccess(Intent intent, Bundle data) {
        sendResult(intent, data, SUCCESS_CODE);
    }

    protected void sendFailure(Intent intent, Bundle data) {
        sendResult(intent, data, ERROR_CODE);
    }

    /** A failure of the connection itself (no answer, or an error status from the server). */
    protected void sendConnexionFailure(Intent intent, Bundle data) {
        sendResult(intent, data, ERROR_CODE);
    }

    /** A failure of the data (an answer that could not be read or that reports an error). */
    protected void sendDataFailure(Intent intent, Bundle data) {
        sendResult(intent, data, ERROR_CODE);
    }

    /** Adds the request id to the data and sends it to the receiver of the intent, if any. */
    protected void sendResult(Intent intent, Bundle data, int code) {
        ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        if (receiver != null) {
            Bundle result = data != null ? data : new Bundle();
            result.putInt(INTENT_EXTRA_REQUEST_ID, intent.getIntExtra(INTENT_EXTRA_REQUEST_ID, -1));
            receiver.send(code, result);
        }
    }
}
