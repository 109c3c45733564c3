/*
 * Drives MyReciever through a real broadcast of a Parse push and inspects what the shadow
 * NotificationManager posted. push saves all three notification preferences before sending, so
 * every case states them. tap reads back the intent wrapped in a notification's PendingIntent.
 * Type 1 opens Notification1 and type 2 opens Notification2, each carrying the raw JSON under
 * UUID. Any other type, notifications switched off or a missing alert posts nothing.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyRecieverTest {

	/** What Parse's push service broadcasts; the manifest routes it to MyReciever. */
	static List<Notification> push(String data, boolean notification, boolean sound, boolean vibration) {
		Application app = RuntimeEnvironment.getApplication();
		SettingsPreference.getInstance().saveNotificationStatus(app, notification);
		SettingsPreference.getInstance().saveNotificationSoundStatus(app, sound);
		SettingsPreference.getInstance().saveVibrationStatus(app, vibration);
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
				.setPackage(app.getPackageName()).putExtra("com.parse.Data", data));
		shadowOf(Looper.getMainLooper()).idle();
		// All notifications posted so far are listed, so an empty list means none was posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The intent that tapping the notification opens. */
	static Intent tap(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void type1PostsNotificationOpeningNotification1() {
		String data = "{\"type\":\"1\",\"alert\":\"Hello\",\"url\":\"http://sitehost.example/\"}";
		List<Notification> posted = push(data, true, true, true);

		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
		// With sound on, the tone is the raw notification_tone resource, addressed by its resource
		// id.
		assertEquals(Uri.parse("android.resource://com.valsanor.activity/" + R.raw.notification_tone), notification.sound);
		// With vibration on, the pattern waits 0 ms, buzzes for 500 ms, then pauses for 1000 ms.
		assertArrayEquals(new long[] {0, 500, 1000}, notification.vibrate);
		assertEquals(Notification1.class.getName(), tap(notification).getComponent().getClassName());
		// The whole payload string travels unchanged under the extra UUID.
		assertEquals(data, tap(notification).getStringExtra("UUID"));
	}

	@Test
	public void type2OpensNotification2() {
		Notification notification = push("{\"type\":\"2\",\"alert\":\"News\"}", true, true, true).get(0);
		assertEquals(Notification2.class.getName(), tap(notification).getComponent().getClassName());
	}

	@Test
	public void soundAndVibrationOffChangeTheNotification() {
		Notification notification = push("{\"type\":\"2\",\"alert\":\"News\"}", true, false, false).get(0);
		assertNull(notification.sound);
		// Vibration off still sets a pattern rather than null: a single 1 ms wait, so nothing
		// buzzes.
		assertArrayEquals(new long[] {1}, notification.vibrate);
	}

	@Test
	public void nothingPostedForOtherTypeOrWithNotificationsOff() {
		assertTrue(push("{\"type\":\"3\",\"alert\":\"Hello\"}", true, true, true).isEmpty());
		// This is the same kind of type 1 payload, but the notification preference switched off
		// blocks it.
		assertTrue(push("{\"type\":\"1\",\"alert\":\"Hello\"}", false, true, true).isEmpty());
	}

	@Test
	public void payloadWithoutAlertShowsErrorToast() {
		assertTrue(push("{\"type\":\"1\"}", true, true, true).isEmpty());
		// The message of the JSONException thrown for the missing alert key is shown in a toast
		// after the prefix error 1830.
		assertEquals("error 1830 : No value for alert", ShadowToast.getTextOfLatestToast());
	}
}
