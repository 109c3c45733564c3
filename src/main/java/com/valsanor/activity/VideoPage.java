/*
 * Splash screen that starts Crashlytics, goes full screen and, when auto launch is on, schedules a
 * daily broadcast to MyAlarmReceiver around 9:00. A background thread then starts the bundled
 * intro video on the UI thread, waits eight seconds, opens Website and finishes this activity.
 * Errors in the alarm setup are logged and do not stop the video.
 */
package com.valsanor.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

public class VideoPage extends Activity {

	int lastOrientation = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Crashlytics.start(this);

			// requestWindowFeature must be called before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.video_page);
			
			try
			{
				boolean autoLaunch=SettingsPreference.getInstance().getAutoLaunchStatus(getApplicationContext());
				if(autoLaunch)
				{
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

				Intent intent = new Intent(getApplicationContext(),MyAlarmReceiver.class);
				// Request code 0 with the same explicit intent yields the same PendingIntent on
				// every launch, so each setInexactRepeating call replaces the earlier alarm
				// instead of adding another one.
				PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(),0, intent,0);

				Calendar cal = Calendar.getInstance();

				// First alarm at 9 o'clock, tomorrow if that hour has already come
				cal.setTimeInMillis(System.currentTimeMillis());
				// Example: at 10:30 the hour is 10, so the date moves to tomorrow and the time
				// becomes 9:00:00; at 8:15 the alarm stays today at 9:00:00. Because the repeat is
				// inexact, the system may shift each firing to batch it with other alarms.
				int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				 if(timeOfDay >= 9){
					 cal.add(Calendar.DAY_OF_YEAR, 1);
				 }
				cal.set(Calendar.HOUR_OF_DAY, 9);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);

				am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
						cal.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY, pi);
				}
			}catch(Exception e)
			{
				Log.d("APP","error 1025 : " + e.getMessage());
			}

			// Plays the splash video on the main thread, then opens Website after 8 seconds unless
			// Back has already finished this activity. An interrupt skips Website, but this
			// activity still finishes.
			Thread timer = new Thread() {

				public void run() {
					try {

						runOnUiThread(new Runnable() {
							public void run() {
								VideoView videoview = (VideoView) findViewById(R.id.videoView1);
								Uri uri = Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.intro);
								videoview.setVideoURI(uri);
								videoview.start();
							}
						});

						sleep(8000);
						Intent i = new Intent(VideoPage.this, Website.class);
						if (!VideoPage.this.isFinishing()) {
							VideoPage.this.startActivity(i);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					onRestart();
					VideoPage.this.finish();
				}
			};
			timer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
