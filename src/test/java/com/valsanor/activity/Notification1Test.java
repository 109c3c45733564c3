/*
 * Covers Notification1, the in-app page viewer that loads a link from its intent into the webnot
 * WebView. The static NotificationURL.link is shared by screens and tests, so openLink clears it
 * before each start. While link holds a value, a later start keeps the earlier page. Tests reach
 * the page either through a real type 1 push from MyRecieverTest or through an intent carrying
 * UUID1. They then check the HUD, the offline notice, the toolbar buttons and the popup menu
 * behind weboption1.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Notification1Test {

	private final Application app = RuntimeEnvironment.getApplication();

	private Notification1 open(Intent intent) {
		// setup runs create, start and resume and makes the activity visible, so onCreate has
		// already started loading when this returns.
		return Robolectric.buildActivity(Notification1.class, intent).setup().get();
	}

	private Notification1 openLink(String link) {
		// link is static and outlives each activity; clearing it makes the page load this intent's
		// link instead of a stale one.
		NotificationURL.link = "";
		return open(new Intent(app, Notification1.class).putExtra("UUID1", link));
	}

	private static ShadowWebView web(Notification1 page) {
		return shadowOf((WebView) page.findViewById(R.id.webnot));
	}

	private static void goOffline() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network makes DetectConnection report offline for the rest of the test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens the toolbar's popup menu and picks the entry with this title. */
	private static boolean pick(Notification1 page, String title) {
		page.findViewById(R.id.weboption1).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			MenuItem item = popup.getMenu().getItem(i);
			if (item.getTitle().toString().equals(title)) {
				// The listener is called directly, and its result tells whether the item was
				// handled.
				return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	@Test
	public void pushedPageLoadsDecodedUrlWithHudAndNoAd() {
		NotificationURL.link = "";
		// The url field is URL-encoded, and + decodes to a space, as the expected load shows.
		String data = "{\"type\":\"1\",\"alert\":\"Hello\",\"url\":\"http%3A%2F%2Fsitehost.example%2Fnews+today\"}";
		Notification1 page = open(MyRecieverTest.tap(MyRecieverTest.push(data, true, true, true).get(0)));

		ShadowWebView web = web(page);
		assertEquals("http://sitehost.example/news today", web.getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.adView).getVisibility());
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud.isShowing());
		// Calling onPageFinished by hand plays the page finishing, which must dismiss the HUD.
		web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.webnot), web.getLastLoadedUrl());
		assertFalse(hud.isShowing());
	}

	@Test
	public void plainLinkLoadsAndStaysWhileLinkIsSet() {
		assertEquals("https://sitehost.example/a", web(openLink("https://sitehost.example/a")).getLastLoadedUrl());
		Notification1 again = open(new Intent(app, Notification1.class).putExtra("UUID1", "https://other.example/"));
		// The second start ignores its own UUID1 because NotificationURL.link still holds the
		// first link.
		assertEquals("https://sitehost.example/a", web(again).getLastLoadedUrl());
	}

	@Test
	public void nonWebLinkLoadsNothingAndClearsLink() {
		ShadowWebView web = web(openLink("file:///sdcard/x.html"));
		// A file: link loads neither a URL nor inline data.
		assertNull(web.getLastLoadedUrl());
		assertNull(web.getLastLoadData());
		// assertSame checks for the very interned empty-string constant, not just any empty
		// string.
		assertSame("", NotificationURL.link);
	}

	@Test
	public void offlineShowsNotice() {
		goOffline();
		ShadowWebView web = web(openLink("http://sitehost.example/"));
		assertNull(web.getLastLoadedUrl());
		assertTrue(web.getLastLoadData().data.contains("No Internet Connection"));
	}

	@Test
	public void toolbarBackForwardRefreshActOnWebView() {
		Notification1 page = openLink("http://sitehost.example/");
		ShadowWebView web = web(page);
		// Two history entries give the WebView something to step back and forward through.
		web.pushEntryToHistory("http://sitehost.example/");
		web.pushEntryToHistory("http://sitehost.example/next");

		page.findViewById(R.id.webback1).performClick();
		assertEquals(1, web.getGoBackInvocations());
		// With history left, Back steps the WebView instead of finishing the activity.
		assertFalse(page.isFinishing());
		page.findViewById(R.id.webfor1).performClick();
		assertEquals(1, web.getGoForwardInvocations());
		page.findViewById(R.id.webref1).performClick();
		assertEquals(1, web.getReloadInvocations());
		// Refresh shows a new HUD, and the onPageFinished call below must dismiss it.
		Dialog hud = ShadowDialog.getLatestDialog();
		web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.webnot), "http://sitehost.example/next");
		assertFalse(hud.isShowing());
		page.findViewById(R.id.webback1).performClick();
		page.findViewById(R.id.webback1).performClick();
		// The first of these Back presses returns to the first entry. The second finds no history
		// left and finishes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void menuPageEntryLoadsItsPageOrNoticeOffline() {
		Notification1 page = openLink("http://sitehost.example/");
		assertTrue(pick(page, "About Us"));
		// About Us loads about.aspx under the site root.
		assertEquals("http://sitehost.example/about.aspx", web(page).getLastLoadedUrl());
		goOffline();
		pick(page, "Contact Us");
		// Once offline, a page entry shows the inline notice instead of loading its page.
		assertTrue(web(page).getLastLoadData().data.contains("No Internet Connection"));
	}

	@Test
	public void menuOpensScreensAndHomeFinishes() {
		Notification1 page = openLink("http://sitehost.example/");
		// The Notification entry returns false and starts nothing.
		assertFalse(pick(page, "Notification"));
		assertNull(shadowOf(page).getNextStartedActivity());
		pick(page, "Info");
		assertEquals(Version.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		pick(page, "Settings");
		assertEquals(NotificationSettings.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertFalse(page.isFinishing());
		pick(page, "Home");
		// Home opens Website and finishes this page, whereas Info and Settings leave it open.
		assertEquals(Website.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void menuExitGoesHomeAndResetsLink() {
		Notification1 page = openLink("http://sitehost.example/");
		pick(page, "Exit");
		Intent home = shadowOf(page).getNextStartedActivity();
		// Exit starts the launcher home screen, destroys the WebView, resets link and finishes.
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(web(page).wasDestroyCalled());
		assertSame("", NotificationURL.link);
		assertTrue(page.isFinishing());
	}
}
