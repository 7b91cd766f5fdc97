// Stand-in for Zoho SalesIQ's live-chat SDK (Mobilisten, not served here): told when the count of unread messages changes.
package com.zoho.salesiqembed;

public interface NotificationListener {

    void onBadgeChange(int count);
}
