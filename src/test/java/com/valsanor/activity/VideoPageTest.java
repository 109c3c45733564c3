/*
 * Covers the launcher activity, which the tests expect to be VideoPage. It plays the intro video
 * and, when auto launch is on, schedules a daily RTC_WAKEUP alarm at 9:00 that fires
 * MyAlarmReceiver. After its splash it opens Website and finishes. The launcher is found through
 * the manifest, not named here, and each test waits out the splash in real time.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the manifest's launcher activity and waits out its 8 s splash. */
	private Activity launchAndWaitForSplash() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(launcher, launch).setup().get();
		// Up to 200 polls of 100 ms allow 20 s, well past the 8 s splash, and the loop stops as
		// soon as the page finishes.
		for (int i = 0; i < 200 && !page.isFinishing(); i++) {
			Thread.sleep(100);
		}
		// Idling runs whatever the splash posted to the main looper before the checks read it.
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	private AlarmManager alarms() {
		return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void launcherPlaysIntroSetsDailyAlarmAndOpensWebsite() throws Exception {
		SettingsPreference.getInstance().saveAutoLaunchStatus(app, true);
		// The time is taken before launch, so it can bound the alarm's trigger time.
		long now = System.currentTimeMillis();
		Activity page = launchAndWaitForSplash();

		assertTrue(page instanceof VideoPage);
		ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The trigger must be the next 9:00 within a day of now: at 10:30 that is 9:00 tomorrow,
		// at 8:00 it is 9:00 today.
		assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		// The alarm's PendingIntent wraps an explicit intent for MyAlarmReceiver.
		assertEquals(MyAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		VideoView video = (VideoView) page.findViewById(R.id.videoView1);
		// The intro video plays from the raw resource, addressed by its resource id.
		assertEquals("android.resource://com.valsanor.activity/" + R.raw.intro, shadowOf(video).getVideoURIString());
		assertEquals(Website.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void autoLaunchOffSetsNoAlarm() throws Exception {
		SettingsPreference.getInstance().saveAutoLaunchStatus(app, false);
		launchAndWaitForSplash();
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
	}
}
