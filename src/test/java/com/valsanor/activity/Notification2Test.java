/*
 * Covers Notification2, the card a type 2 push opens. Its payload fields are URL-encoded, with +
 * or %20 for spaces, and are decoded into the card's texts. The color code picks the title and
 * background, while the photo and a fixed noticeboard page load into WebViews. The card's buttons
 * open the site in Notification1, close the card and open Website, or save a screenshot.
 */
package com.valsanor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Notification2Test {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The first test expects color 3 to give the title RUBY and the #cce00404 background.
	 */
	private static final String CARD = "{\"type\":\"2\",\"alert\":\"News\",\"color\":\"3\",\"name\":\"Ann+Lee\","
			+ "\"place\":\"Old%20Town\",\"link\":\"http%3A%2F%2Fsitehost.example%2Fa\","
			+ "\"photo\":\"http%3A%2F%2Fsitehost.example%2Fp.jpg\",\"site\":\"http%3A%2F%2Fsitehost.example%2F\"}";

	/** Opens the card the way tapping a type 2 push does. */
	private Notification2 open(String data) {
		Intent tap = MyRecieverTest.tap(MyRecieverTest.push(data, true, true, true).get(0));
		return Robolectric.buildActivity(Notification2.class, tap).setup().get();
	}

	private static String text(Notification2 card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void payloadFillsTextsThemePhotoAndNoticeboard() {
		Notification2 card = open(CARD);
		assertEquals("RUBY", text(card, R.id.title));
		assertEquals("Ann Lee", text(card, R.id.name));
		assertEquals("Old Town", text(card, R.id.place));
		assertEquals("http://sitehost.example/a", text(card, R.id.link));
		assertEquals("http://sitehost.example/", text(card, R.id.web));
		assertEquals(Color.parseColor("#cce00404"), ((ColorDrawable) card.findViewById(R.id.ll1).getBackground()).getColor());
		assertEquals("http://sitehost.example/p.jpg", shadowOf((WebView) card.findViewById(R.id.webphoto)).getLastLoadedUrl());
		// The noticeboard address is fixed and does not come from the payload.
		assertEquals("http://notice-host.example/noticeboard.aspx", shadowOf((WebView) card.findViewById(R.id.noticeboard1)).getLastLoadedUrl());
	}

	@Test
	public void payloadThatIsNotJsonLeavesLayoutTexts() {
		// A UUID that fails to parse as JSON leaves the layout's default texts, such as NEWS and
		// Name.
		Notification2 card = Robolectric.buildActivity(Notification2.class,
				new Intent(app, Notification2.class).putExtra("UUID", "not json")).setup().get();
		assertEquals("NEWS", text(card, R.id.title));
		assertEquals("Name", text(card, R.id.name));
	}

	@Test
	public void tappingSiteOpensItInPageViewer() {
		Notification2 card = open(CARD);
		// A stale link is planted to show that tapping the site clears it, so that Notification1
		// loads UUID1 instead.
		NotificationURL.link = "http://sitehost.example/old";
		card.findViewById(R.id.web).performClick();
		Intent started = shadowOf(card).getNextStartedActivity();
		assertEquals(Notification1.class.getName(), started.getComponent().getClassName());
		assertEquals("http://sitehost.example/", started.getStringExtra("UUID1"));
		assertSame("", NotificationURL.link);
	}

	@Test
	public void cancelClosesCardAndOpensWebsite() {
		Notification2 card = open(CARD);
		card.findViewById(R.id.cancel2).performClick();
		assertTrue(card.isFinishing());
		assertEquals(Website.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenshotSavesCardUnderPicturesWss() {
		// The screenshot task runs inline, so the file exists by the time performClick returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Notification2 card = open(CARD);
		card.findViewById(R.id.screenshot2).performClick();

		// path is static and holds the most recently saved file.
		File saved = new File(Notification2.path);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/wss"), saved.getParentFile());
		// The file name is digits followed by .png.
		assertTrue(saved.getName().matches("\\d+\\.png"));
		assertTrue(saved.length() > 0);
		// The expected toast text ends with a space.
		assertEquals("Saved Successfully ", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isFinishing());
	}
}
