// Stand-in for Zoho SalesIQ's live-chat SDK (Mobilisten, com.zoho.salesiq:mobilisten, not served here): a chat screen for the
// registered visitor, where the visitor's messages are kept in memory and listed; no operator is here to answer.
package com.zoho.salesiqembed;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ZohoSalesIQ {

    private static Application application;
    private static String visitorId;
    /** Each visitor's conversation: the texts sent, oldest first. */
    private static final Map<String, List<String>> conversations = new HashMap<>();
    /** Messages of the support desk that the visitor has not seen yet (none come, as no operator is here). */
    private static int unread;
    private static NotificationListener notificationListener;

    private ZohoSalesIQ() {
    }

    public static synchronized void init(Application application, String appKey, String accessKey) {
        ZohoSalesIQ.application = application;
    }

    /** The signed-in user, whose conversation the chat screen shows. */
    public static synchronized void registerVisitor(String uniqueId) {
        visitorId = uniqueId;
    }

    static synchronized List<String> conversation() {
        List<String> messages = conversations.get(visitorId);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(visitorId, messages);
        }
        return messages;
    }

    /** The chat screen shows every message, so none is left unread. */
    static void readAll() {
        NotificationListener listener;
        synchronized (ZohoSalesIQ.class) {
            unread = 0;
            listener = notificationListener;
        }
        if (listener != null) listener.onBadgeChange(0);
    }

    public static final class Chat {

        private Chat() {
        }

        /** Opens the chat screen (after {@link #init}). */
        public static void show() {
            Application app;
            synchronized (ZohoSalesIQ.class) {
                app = application;
            }
            if (app == null) throw new IllegalStateException("ZohoSalesIQ.init has not been called");
            app.startActivity(new Intent(app, SalesIQChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static final class Notification {

        private Notification() {
        }

        /** The count of messages not read yet. */
        public static synchronized int getBadgeCount() {
            return unread;
        }

        public static synchronized void setListener(NotificationListener listener) {
            notificationListener = listener;
        }
    }
}
