/*
 * Posts a status-bar notification that opens NotificationActivity with the given title and text,
 * then vibrates and plays the default notification sound unless the local hour is between 23:00
 * and 06:59. A rotating id kept in "CysarexPrefs" serves as both the notification id and the
 * PendingIntent request code. Once the id wraps, a new notification reuses a slot and replaces
 * whatever notification still holds that id.
 */
package com.cysarex.utils.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;

import com.cysarex.R;
import com.cysarex.ui.notifications.NotificationActivity;
import com.cysarex.utils.app.AppTools;

import java.util.Calendar;

public class NotificationsLauncher {
	
	public static void generateNotification(Context context, String msg, String title) {
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		
		SharedPreferences settings = context.getSharedPreferences("CysarexPrefs", 4);
		
		// Defaults to 0 on first use.
		int notificationID = settings.getInt("notificationID", 0);
		Intent intentNotif = new Intent(context, NotificationActivity.class);
		intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentNotif.putExtra("title", title);
		intentNotif.putExtra("content", msg);
		
		// Using the id as request code keeps each slot's intent separate; FLAG_CANCEL_CURRENT
		// cancels any earlier PendingIntent for the same slot, so its extras become this title and
		// content.
		PendingIntent pendingIntentNotification = PendingIntent.getActivity(context, notificationID, intentNotif, PendingIntent.FLAG_CANCEL_CURRENT);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		
		// Tapping the notification dismisses it.
		builder.setAutoCancel(true);
		
		builder.setSmallIcon(icon);
		builder.setWhen(when);
		builder.setContentTitle(title);
		builder.setContentText(msg);
		builder.setContentIntent(pendingIntentNotification);
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		nm.notify(notificationID, builder.getNotification());
		// Sound and vibration run after notify, and the id is advanced only afterwards, so an
		// exception before this point leaves the counter unchanged.
		playNotificationSound(context);
		
		// Notification ids cycle through 32 slots
		SharedPreferences.Editor editor = settings.edit();
		// E.g. id 31 wraps back to 0.
		editor.putInt("notificationID", (notificationID + 1) % 32);
		AppTools.apply(editor);
	}
	
	public static void playNotificationSound(Context context){
	    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    // A null default-sound Uri skips the vibration as well as the sound.
	    if (uri != null && !isDuringNight()) {
	        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	        vibrator.vibrate(300);
	        
	        Ringtone rt = RingtoneManager.getRingtone(context, uri);
	        if (rt != null) {
	        	rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
	        	rt.play();
	        }
	    }
	}
	
	private static boolean isDuringNight() {
		boolean duringNight = false;
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		
		// Hours 23 and 0 through 6 count as night: 06:59 is quiet, 07:00 is not.
		if (hour >= 23 || hour<=6) {
			duringNight = true;
		} else {
			duringNight = false;
		}
		
		return duringNight;
	}
	
}
