package deeplink;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {
  /**
   * Creates a Notification.Builder for the given channel ID. This constructor requires API 26 or later.
   */
  public static Notification.Builder createBuilder(Context context, String channelId) {
    // Notification.Builder(Context, String) exists only from API 26, so callers must check the SDK
    // level before calling this on older devices.
    return new Notification.Builder(context, channelId);
  }
}
