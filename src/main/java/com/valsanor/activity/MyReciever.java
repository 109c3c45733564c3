/*
 * Parse push receiver that turns an incoming push into a tappable system notification, gated by
 * the user's settings. It reads the payload JSON and takes its numeric type and its alert text.
 * For type 1 or 2, when notifications are enabled, it builds a notification whose tap opens
 * Notification1 or Notification2 with the whole payload in the UUID extra; type 1 also empties
 * NotificationURL.link first. Sound and vibration follow their own preferences, and the current
 * time cut to an int serves as both notification id and PendingIntent request code. A payload that
 * is not valid JSON or lacks type or alert raises JSONException, which is logged and shown as a
 * toast.
 */
package com.valsanor.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReciever extends ParsePushBroadcastReceiver {

	/**
	 * Per-instance copy of the raw payload JSON; onPushReceive overwrites it on each push before
	 * using it.
	 */
	String jsonData = null;
	int value = 0;
	@Override
	protected void onPushReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Log.d("TYPE", "try");
		// The payload JSON arrives as a string under the com.parse.Data extra.
		jsonData = extras.getString("com.parse.Data");

		try {
			JSONObject jsonObj = new JSONObject( jsonData );
			String type = jsonObj.getString("type");
			String alert = jsonObj.getString("alert");
			// type arrives as a string holding a decimal integer, e.g. "2" selects the second
			// branch; types other than 1 and 2 post nothing.
			value = Integer.parseInt(type);
			boolean notification = SettingsPreference.getInstance().getNotificationStatus(context);
			boolean notificationSound = SettingsPreference.getInstance().getNotificationSoundStatus(context);
			boolean vibration = SettingsPreference.getInstance().getVibrationStatus(context);
			long time = System.currentTimeMillis();
			// The narrowing keeps the low 32 bits of the millisecond clock, so the id may be
			// negative; pushes in different milliseconds within about 49.7 days (2^32 ms) get
			// distinct ids.
			int mNotificationId = (int) time;

			if(value==1) {
				if(notification == true) {
					// Emptying the shared link makes Notification1 take its URL from this
					// notification's UUID extra instead of reusing an earlier one.
					NotificationURL.link = "";
					NotificationManager mNotificationManager = (NotificationManager) 
							context.getSystemService(Context.NOTIFICATION_SERVICE);

					Intent resultIntent = new Intent(context, Notification1.class);
					resultIntent.putExtra("UUID", jsonData);
					Log.d("TYPE", jsonData);
					// a distinct request code keeps each notification's own extras
					PendingIntent resultPendingIntent = PendingIntent.getActivity(
							context, 
							mNotificationId,
							resultIntent, 
							0);

					NotificationCompat.Builder mBuilder = 

							new NotificationCompat.Builder( context );
					Log.d("APP", "my version : "+Build.VERSION.SDK_INT);
					Log.d("APP", "lolipop version : "+Build.VERSION_CODES.LOLLIPOP);
					// Lollipop and later get the dedicated notification icon; older releases fall
					// back to the launcher icon.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
						mBuilder.setSmallIcon(R.drawable.wss_ntfcn);
					}
					else{
						mBuilder.setSmallIcon(R.drawable.ic_launcher);
					}

					if(notificationSound == true) {
						// The tone is addressed as an android.resource URI built from the package
						// name and the raw resource id.
						mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_tone));	
					}

					if(vibration == true){
						// The pattern alternates off and on durations in milliseconds: no delay,
						// vibrate for 500, then pause for 1000.
						mBuilder.setVibrate(new long[] { 0, 500, 1000} );
					}
					else{
						// A single entry is only an initial off delay of 1 ms, so this
						// notification does not vibrate.
						mBuilder.setVibrate(new long[] {1 });
					}
					mBuilder.setAutoCancel(true);				

					// sets the content title of the notification
					mBuilder.setContentTitle( alert );

					// The alert serves as both title and expandable big text, so a long message
					// can be read in full when expanded.
					mBuilder.setStyle(new NotificationCompat.BigTextStyle()
							.bigText(alert));
					mBuilder.setContentIntent(resultPendingIntent);
					//using the notification service for sending the message
					mNotificationManager.notify(mNotificationId, mBuilder.build());	
				}
			} 
			else if(value==2) {
				if(notification == true) {
					NotificationManager mNotificationManager = (NotificationManager) 
							context.getSystemService(Context.NOTIFICATION_SERVICE);

					// Unlike type 1, NotificationURL.link is left as it is before Notification2 is
					// opened.
					Intent resultIntent = new Intent(context, Notification2.class);
					resultIntent.putExtra("UUID", jsonData);
					PendingIntent resultPendingIntent = PendingIntent.getActivity(
							context, 
							mNotificationId,
							resultIntent, 
							0);

					NotificationCompat.Builder mBuilder = 

							new NotificationCompat.Builder( context );
					Log.d("APP", "my version : "+Build.VERSION.SDK_INT);
					Log.d("APP", "lolipop version : "+Build.VERSION_CODES.LOLLIPOP);
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
						mBuilder.setSmallIcon(R.drawable.wss_ntfcn);
					}
					else{
						mBuilder.setSmallIcon(R.drawable.ic_launcher);
					}
					if(notificationSound == true) {
						mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_tone));	
					}
					if(vibration == true){
						mBuilder.setVibrate(new long[] { 0, 500, 1000} );
					}
					else{
						mBuilder.setVibrate(new long[] { 1});
					}
					mBuilder.setAutoCancel(true);				
					mBuilder.setContentTitle( alert );

					mBuilder.setStyle(new NotificationCompat.BigTextStyle()
					.bigText(alert));
					mBuilder.setContentIntent(resultPendingIntent);
					mNotificationManager.notify(mNotificationId, mBuilder.build());	
				}
			}
		}
		catch (JSONException e) 
		{
			// Only JSON errors are handled here, and the message is both logged and shown as a
			// long toast.
			Log.d("TYPE", "error 1830 : "+e.getMessage());
			Toast.makeText(context, "error 1830 : "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
