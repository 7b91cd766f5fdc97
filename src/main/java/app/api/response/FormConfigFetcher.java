/*
 * Fetches the visitor's form configuration on a background thread and stores it in ChatConstants.
 * The first element of the response holds an objString map whose form map is either empty, which
 * marks the form empty, or turned into a FormConfig whose blank field messages are filled from
 * default string resources. A conversation-type form stores its last field as the conversation
 * field, other types store the whole config, and both become the current form. Whatever the
 * outcome, the completion callback is posted to the application handler when one exists.
 */
package app.api.response;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.ChatConstants;
import com.zoho.livechat.android.utils.LiveChatUtil;

import endpoints.ApiEndpoints;
import forms.FormConfig;
import forms.FormField;
import json.JsonUtil;
import streams.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class FormConfigFetcher extends Thread {

    private String visitorId;
    private String sessionId;
    /**
     * Invoked on the application handler after each run, whether or not it succeeded; may be null.
     */
    private CompletionCallback callback;

    public interface CompletionCallback {
        void onComplete();
    }

    public FormConfigFetcher(String visitor, String session) {
        this.visitorId = visitor;
        this.sessionId = session;
    }

    private void notifyComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Does nothing when either id is null, so no request is made and the callback never fires. A
     * second call throws, because a Thread can be started only once.
     */
    public void fetch() {
        if (visitorId == null || sessionId == null) {
            return;
        }
        start();
    }

    /**
     * Set this before fetch so the running thread sees it.
     */
    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String screenName = LiveChatUtil.getScreenName();
        String url = ApiEndpoints.getBaseUrl() + "/" + screenName + "/fetchvisitorconfigurations.ls";
        // Example: visitor v1 and session s1 give
        // ...fetchvisitorconfigurations.ls?avuid=v1&lsid=s1, with &clear_context=true added when
        // no form context has started.
        String completeURL = url + "?avuid=" + visitorId + "&lsid=" + sessionId;
        if (!LiveChatUtil.isFormContextStarted()) {
            completeURL += "&clear_context=true";
        }
        LiveChatUtil.log("Form: API url: " + completeURL);
        HttpURLConnection urlConnection = null;
        try {
            URL connectionURL = new URL(completeURL);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(connectionURL.openConnection());
            urlConnection = LiveChatUtil.getCommonHeaders(urlConnection);
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setInstanceFollowRedirects(true);
            int responseCode = urlConnection.getResponseCode();
            LiveChatUtil.log("Form: API resp code: " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseString = AppUtils.readStream(urlConnection.getInputStream());
                LiveChatUtil.log("Form: API resp: " + responseString);
                ArrayList<Object> info = (ArrayList<Object>) JsonUtil.parse(responseString);
                // Expects a non-empty JSON array. A parse or cast failure falls to the catch and
                // leaves the form not marked as fetched.
                Hashtable<String, Object> infoMap = (Hashtable<String, Object>) info.get(0);
                infoMap = (Hashtable<String, Object>) infoMap.get("objString");

                Hashtable<String, Object> map = (Hashtable<String, Object>) infoMap.get("form");
                // A missing form (null) goes to the else branch, not the empty case.
                if (map != null && map.isEmpty()) {
                    ChatConstants.setFormEmpty(true);
                } else {
                    ChatConstants.setFormEmpty(false);
                    FormConfig config = new FormConfig(map);
                    ArrayList<FormField> list = config.getFields();
                    // Fields without a message fall back to their default message resource
                    for (FormField field : list) {
                        // Only fields with a key and a blank message are reset. A field without a
                        // default message id gets an empty string.
                        if (field.getKey() != null && field.getMessage().trim().length() == 0) {
                            field.init();
                            String data = "";
                            if (field.getDefaultMessageId() != null)
                                data = MobilistenInitProvider.k().getString(field.getDefaultMessageId().intValue());
                            field.setMessage(data);
                        }
                    }
                    if (config.getType().equalsIgnoreCase("conversation")) {
                        // Takes the last field of the list; an empty field list throws here and is
                        // caught below.
                        FormField field = list.get(list.size() - 1);
                        ChatConstants.setConversationField(field);
                    } else {
                        ChatConstants.setForm(config);
                    }

                    ChatConstants.setCurrentForm(config);
                }
                // Set only for an HTTP 200 response that parsed without error; other codes leave
                // the flag unchanged.
                ChatConstants.setFormFetched(true);
            }

        } catch (Exception e) {
            LiveChatUtil.log(e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Completion is posted only when the manager and its handler both exist; otherwise the
            // callback is dropped.
            if((ZohoLiveChat.getApplicationManager() != null) && (ZohoLiveChat.getApplicationManager().getHandler() != null)) {
                ZohoLiveChat.getApplicationManager().getHandler().post(() -> notifyComplete());
            }
        }
    }
}
