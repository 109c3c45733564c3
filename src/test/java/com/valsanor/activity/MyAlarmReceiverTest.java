/*
 * Fires the alarm broadcast straight at MyAlarmReceiver, then checks that it starts VideoPage as a
 * new task only when auto launch is saved as on in SettingsPreference.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAlarmReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends what VideoPage's daily alarm sends. */
	private Intent fireAlarm() {
		app.sendBroadcast(new Intent(app, MyAlarmReceiver.class));
		// Broadcasts are delivered on the main looper, so it is idled before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void alarmOpensVideoPageInNewTask() {
		SettingsPreference.getInstance().saveAutoLaunchStatus(app, true);
		Intent started = fireAlarm();
		assertEquals(VideoPage.class.getName(), started.getComponent().getClassName());
		// The mask keeps just the NEW_TASK bit, which an activity started from a receiver's
		// context needs.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void alarmOpensNothingWhenAutoLaunchOff() {
		SettingsPreference.getInstance().saveAutoLaunchStatus(app, false);
		// getNextStartedActivity gives null when nothing was started.
		assertNull(fireAlarm());
	}
}
