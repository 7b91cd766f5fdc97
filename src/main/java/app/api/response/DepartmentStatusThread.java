/*
 * Fetches the presence of an app's departments from the visitor presence endpoint on a background
 * thread. It merges each returned department's status and queue sizes into the channel JSON cached
 * in shared preferences, and records whether any department is available. A static running flag,
 * set under the class lock in run and cleared in finally, stops fetches without a listener from
 * overlapping, while fetches with a listener always proceed. After a 200 response the cached
 * channel is rewritten, the launcher is refreshed, the listener gets the department list, a
 * broadcast is sent and, unless turned off, the operator status is updated on the application
 * handler.
 */
package app.api.response;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.zoho.livechat.android.DepartmentInfo;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.DepartmentListener;
import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.ChatConstants;
import com.zoho.livechat.android.utils.DepartmentUtil;
import com.zoho.livechat.android.utils.LiveChatUtil;

import clock.SyncClock;
import core.UiUtils;
import endpoints.ApiEndpoints;
import json.JsonUtil;
import app.launcher.LauncherManager;
import streams.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class DepartmentStatusThread extends Thread {
    private String appId;
    /**
     * Shared by all instances and true while a fetch is in flight; it is static and volatile so
     * start and run, on different threads, see one value.
     */
    private static volatile boolean running = false;
    private DepartmentListener listener = null;
    /**
     * When false, a successful fetch skips posting the operator status update.
     */
    private boolean notifyOnline = true;

    /**
     * Fires the online or offline event only when the stored operator status is unknown (null) or
     * differs from isOnline, then stores the new value, so repeated calls with the same value do
     * nothing. Exceptions are logged, not thrown.
     */
    private static void updateOperatorStatus(boolean isOnline) {
        try {
            Boolean current = ChatConstants.getOperatorStatus();
            if (current == null || isOnline != current) {
                if (isOnline) {
                    LiveChatUtil.triggerLanlaNixListener("OPERATOR_ONLINE", null, null);
                } else {
                    LiveChatUtil.triggerLanlaNixListener("OPERATOR_OFFLINE", null, null);
                }
                ChatConstants.setOperatorStatus(isOnline);
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    /**
     * Call this before start so that run, which reads the field only after a 200 response, sees
     * the value.
     */
    public void setNotifyOnline(boolean notifyOnline) {
        this.notifyOnline = notifyOnline;
    }

    public DepartmentStatusThread(String appId) {
        this.appId = appId;
    }

    public DepartmentStatusThread(String appId, DepartmentListener departmentListener) {
        this.appId = appId;
        this.listener = departmentListener;
    }

    /**
     * Skips starting the thread when a fetch is already running and this instance has no listener,
     * so that instance never runs and reports nothing. Instances with a listener always start.
     */
    @Override
    public synchronized void start() {
        if (running && listener == null) {
            return;
        }
        super.start();
    }


    /**
     * Also clears the shared running flag, whichever instance set it, which lets the next start
     * proceed.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        running = false;
    }

    @Override
    public void run() {
        // Records whether this run set the running flag, so finally clears only a flag this run
        // owns.
        boolean acquired = false;
        HttpURLConnection urlConnection = null;
        try {
            // The check and set happen under the class lock, so two threads without a listener
            // cannot both pass. The unlocked check in start can race, and this one decides.
            synchronized (DepartmentStatusThread.class) {
                if (running && listener == null) {
                    return;
                }
                running = true;
                acquired = true;
            }
            // Becomes true if any returned department reports status available, ignoring case; it
            // stays false for an empty or missing list.
            boolean embedStatus = false;
            String screenName = LiveChatUtil.getScreenName();
            // Example: screen name s and app id a give the base URL followed by
            // /visitor/v2/s/apps/a/presence.
            String appStatusURL = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/apps/%2$s/presence", screenName, appId);
            URL url = new URL(appStatusURL);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection = LiveChatUtil.getCommonHeaders(urlConnection);
            // Both timeouts are 30 seconds (30 * 1000 ms).
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);

            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestMethod("GET");
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Defaults to an empty channel and an empty department list, so the merge and the
                // write below still run when no cached channel exists.
                Hashtable<String, Object> channelHash = new Hashtable<>();
                SharedPreferences chatPrefs = UiUtils.getPreferences();
                ArrayList<Hashtable<String, Object>> channelDepartments = new ArrayList<>();
                if (chatPrefs != null) {
                    String preferenceString = chatPrefs.getString("android_channel", null);
                    if (preferenceString != null) {
                        channelHash = (Hashtable<String, Object>) JsonUtil.parse(preferenceString);
                        if (channelHash != null) {
                            channelDepartments = (ArrayList<Hashtable<String, Object>>) channelHash.get("departments");
                            // A cached channel without a departments key gets an empty list, which
                            // the write below then stores back.
                            if (channelDepartments == null) {
                                channelDepartments = new ArrayList<>();
                            }
                        }
                    }
                }
                String response = AppUtils.readStream(urlConnection.getInputStream());
                Hashtable<String, Object> hashtable = (Hashtable<String, Object>) JsonUtil.parse(response);
                if (hashtable != null && hashtable.containsKey("data")) {
                    Hashtable<String, Object> dataHashtable = (Hashtable<String, Object>) hashtable.get("data");
                    if (dataHashtable.containsKey("departments")) {
                        ArrayList<Hashtable<String, Object>> respDepartments = (ArrayList<Hashtable<String, Object>>) dataHashtable.get("departments");
                        if (respDepartments != null) {
                            // Copy the fresh status and queue sizes into the cached channel departments
                            for (int i = 0; i < respDepartments.size(); i++) {
                                Hashtable<String, Object> departmentHashtable = respDepartments.get(i);
                                // Queue sizes are read before the status check, and entries
                                // without a status are skipped entirely.
                                int currentQ = LiveChatUtil.getInteger(departmentHashtable.get("current_queue_size"));
                                int maxQ = LiveChatUtil.getInteger(departmentHashtable.get("queue_size"));
                                if (departmentHashtable.containsKey("status")) {
                                    String status = LiveChatUtil.getString(departmentHashtable.get("status"));
                                    if (status.equalsIgnoreCase("available"))
                                        embedStatus = true;
                                    String departmentID = LiveChatUtil.getString(departmentHashtable.get("id"));
                                    // Matches ids ignoring case and updates only the first
                                    // matching cached entry. Response departments with no cached
                                    // counterpart are ignored, and cached ones missing from the
                                    // response keep their old values.
                                    for (int j = 0; j < channelDepartments.size(); j++) {
                                        Hashtable<String, Object> depart = channelDepartments.get(j);
                                        String dID = LiveChatUtil.getString(depart.get("id"));
                                        if (departmentID.equalsIgnoreCase(dID)) {
                                            depart.put("status", status);
                                            depart.put("current_queue_size", currentQ);
                                            depart.put("queue_size", maxQ);
                                            channelDepartments.set(j, depart);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Writes the merged list back, so the stored channel always has a departments key.
                channelHash.put("departments", channelDepartments);

                if (chatPrefs != null) {
                    SharedPreferences.Editor editor = chatPrefs.edit();
                    editor.putBoolean("embedstatus", embedStatus);
                    editor.putString("android_channel", JsonUtil.serialize(channelHash));
                    // commit writes synchronously, so the new channel and embed status are saved
                    // before the launcher refresh that follows.
                    editor.commit();
                    LauncherManager.refresh();
                }

                if (this.listener != null) {
                    ArrayList<DepartmentInfo> departmentArrayList = new ArrayList<>();
                    // The listener's list is built after the preferences are updated, and an empty
                    // result gives the listener an empty list.
                    ArrayList<Department> departments = DepartmentUtil.getDepartments();

                    if (departments.size() > 0) {
                        for (int i = 0; i < departments.size(); i++) {
                            Department anotherDept = departments.get(i);
                            departmentArrayList.add(new DepartmentInfo(anotherDept.getId(), anotherDept.getName(), anotherDept.isAvailable()));
                        }
                    }
                    if (chatPrefs != null) {
                        SharedPreferences.Editor editor = chatPrefs.edit();
                        // Stamps the time of the last department fetch using SyncClock.
                        editor.putLong("DEPARTMENT_API_TIME", SyncClock.currentTime());
                        editor.apply();
                    }
                    this.listener.onSuccess(departmentArrayList);
                }

                // Broadcast with action receivelivechat and message appstatus, sent after the
                // cache update.
                Intent launcherIntent = new Intent("receivelivechat");
                launcherIntent.putExtra("message", "appstatus");
                i5.a_2.b(MobilistenInitProvider.k()).d(launcherIntent);
                try {
                    if (notifyOnline) {
                        // Copied into an effectively final local because embedStatus is reassigned
                        // and so cannot be captured by the lambda.
                        boolean updatedEmbedStatus = embedStatus;
                        // Posted to the application handler so the status comparison and its
                        // events run on that handler's thread instead of this worker.
                        ZohoLiveChat.getApplicationManager().getHandler().post(() -> updateOperatorStatus(updatedEmbedStatus));
                    }
                } catch (Exception e) {
                    LiveChatUtil.log(e);
                }



            } else {
                // On any non-200 response nothing is cached. A listener still gets the departments
                // currently known and the fetch time is stamped, so it hears onSuccess in both
                // branches.
                if (this.listener != null) {
                    ArrayList<DepartmentInfo> departmentArrayList = new ArrayList<>();
                    ArrayList<Department> departments = DepartmentUtil.getDepartments();

                    if (departments.size() > 0) {
                        for (int i = 0; i < departments.size(); i++) {
                            Department anotherDept = departments.get(i);
                            departmentArrayList.add(new DepartmentInfo(anotherDept.getId(), anotherDept.getName(), anotherDept.isAvailable()));
                        }
                    }
                    SharedPreferences chatPrefs = UiUtils.getPreferences();
                    if (chatPrefs != null) {
                        SharedPreferences.Editor editor = chatPrefs.edit();
                        editor.putLong("DEPARTMENT_API_TIME", SyncClock.currentTime());
                        editor.apply();
                    }
                    this.listener.onSuccess(departmentArrayList);
                }
            }

        } catch (Exception e) {
            // Failures such as network errors or malformed JSON are only logged, and the listener
            // is not called on this path.
            LiveChatUtil.log(e);
        } finally {
            if (urlConnection != null) {
                // Disconnect runs for every outcome, releasing the connection.
                urlConnection.disconnect();
            }
            // Cleared on every exit path of the fetch that set it, including failures, so a failed
            // fetch never blocks later ones.
            if (acquired) {
                running = false;
            }
        }
    }
}
