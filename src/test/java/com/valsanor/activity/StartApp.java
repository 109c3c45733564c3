/*
 * Walks the real launch path under Robolectric. It starts whatever activity the manifest's
 * launcher intent names, polls every 100 ms until that splash finishes, then starts the activity
 * the splash asked for. Last it prints the URL that activity's website WebView loaded.
 */
package com.valsanor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, under Robolectric: the manifest's launcher activity, its
 * splash, then the screen it opens. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		// The class is loaded by name from the intent, so whatever activity the manifest declares
		// gets started.
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println("Opened " + screen.getSimpleName());
		return activity;
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// This loop has no time limit, so a splash that never finishes keeps it running.
		while (!splash.isFinishing()) {
			Thread.sleep(100);
		}
		Activity next = start(shadowOf(splash).getNextStartedActivity());
		// The next screen must contain an R.id.website WebView, as Website does; otherwise page is
		// null and the print fails.
		WebView page = (WebView) next.findViewById(R.id.website);
		System.out.println("It shows " + shadowOf(page).getLastLoadedUrl());
	}
}
