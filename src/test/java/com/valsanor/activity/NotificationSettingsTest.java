/*
 * Checks the settings screen's four switches against SettingsPreference. Each switch starts on
 * when nothing was ever saved and otherwise shows the stored value. A click saves the new state at
 * once and shows a toast for it. The preference singleton outlives a single test, so tests that
 * depend on stored values save them before they open the screen.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.widget.Switch;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SettingsPreference settings = SettingsPreference.getInstance();

	private NotificationSettings open() {
		return Robolectric.buildActivity(NotificationSettings.class).setup().get();
	}

	private static Switch toggle(NotificationSettings screen, int id) {
		return (Switch) screen.findViewById(id);
	}

	@Test
	public void switchesAreOnWhenNeverSavedAndShowStoredValues() throws Exception {
		// The singleton keeps the preferences of an earlier test: drop it to start unsaved.
		Field instance = SettingsPreference.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Setting a static field through reflection takes null as its target object.
		instance.set(null, null);
		NotificationSettings screen = open();
		assertTrue(toggle(screen, R.id.autoLaunchSwitch).isChecked());
		assertTrue(toggle(screen, R.id.notificationSwitch).isChecked());
		assertTrue(toggle(screen, R.id.silentSwitch).isChecked());
		assertTrue(toggle(screen, R.id.vibrationSwitch).isChecked());
		// Opening with defaults shows no toast, since only a click saves and toasts.
		assertNull(ShadowToast.getLatestToast());

		SettingsPreference.getInstance().saveNotificationSoundStatus(app, false);
		// A stored false is read back when the screen opens again.
		assertFalse(toggle(open(), R.id.silentSwitch).isChecked());
	}

	@Test
	public void flippingSwitchSavesAtOnceWithToast() {
		settings.saveAutoLaunchStatus(app, true);
		settings.saveNotificationStatus(app, true);
		NotificationSettings screen = open();
		// performClick flips the switch, and its listener saves the flipped value.
		toggle(screen, R.id.autoLaunchSwitch).performClick();
		assertFalse(settings.getAutoLaunchStatus(app));
		assertEquals("Auto launch disabled", ShadowToast.getTextOfLatestToast());
		toggle(screen, R.id.notificationSwitch).performClick();
		assertFalse(settings.getNotificationStatus(app));
		assertEquals("Notification disabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrationOnVibratesAndSaves() {
		settings.saveVibrationStatus(app, false);
		NotificationSettings screen = open();
		toggle(screen, R.id.vibrationSwitch).performClick();
		// Turning vibration on buzzes the device for 500 ms.
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(settings.getVibrationStatus(app));
		assertEquals("Vibration enabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backImageAndHomeItemCloseScreen() {
		NotificationSettings screen = open();
		screen.findViewById(R.id.backBtn).performClick();
		assertTrue(screen.isFinishing());
		NotificationSettings other = open();
		// The action bar's up button arrives as android.R.id.home; the screen reports it handled
		// and finishes.
		assertTrue(other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(other.isFinishing());
	}
}
