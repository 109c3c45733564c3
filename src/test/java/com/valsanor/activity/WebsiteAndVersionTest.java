/*
 * Opens Website both online and with no active network, checking the loaded URL or the inline
 * notice. It then opens Version and checks that its text joins the app name and the manifest
 * version.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteAndVersionTest {

	private static ShadowWebView openWebsite() {
		// setup runs onCreate, so the WebView has already loaded when its shadow is read.
		return shadowOf((WebView) Robolectric.buildActivity(Website.class).setup().get().findViewById(R.id.website));
	}

	@Test
	public void websiteLoadsHomePage() {
		assertEquals("http://sitehost.example/", openWebsite().getLastLoadedUrl());
	}

	@Test
	public void websiteOfflineShowsNotice() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ShadowWebView web = openWebsite();
		// Offline, nothing is fetched by URL; the notice is loaded as data instead.
		assertNull(web.getLastLoadedUrl());
		assertTrue(web.getLastLoadData().data.contains("No Internet Connection"));
	}

	@Test
	public void versionShowsNameAndManifestVersion() {
		Version info = Robolectric.buildActivity(Version.class).setup().get();
		// The app_name and versionName are joined by a newline.
		assertEquals("Valsanor\nVersion 1.0", ((TextView) info.findViewById(R.id.versionText)).getText().toString());
	}
}
