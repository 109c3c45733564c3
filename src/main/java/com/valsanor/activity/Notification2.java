/*
 * Shows a full-screen notice built from a JSON string passed in the launching intent under the
 * "UUID" extra. onCreate parses that JSON and URL-decodes its text fields into TextViews. It
 * frames the photo in a WebView, picks a background color and title from the numeric color code,
 * then loads a remote notice board into a second WebView. Tapping the site or link text hands that
 * text to Notification1, and cancel reopens Website. Screenshot draws root1 into a bitmap,
 * PNG-encodes it and passes the bytes to SaveImageTask, which writes them to external storage and
 * records the file in the static path.
 */
package com.valsanor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
public class Notification2 extends Activity {

	LinearLayout root1, cancel1, screenshot1,layoutbg,imgbg;
	WebView noticeboard, webphoto;
	ImageButton cancel2, screenshot2;
	TextView place1, title, name1, link1, site1, screenshot3, cancel3;
	String color1;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	Date now = new Date();
	String fileName = formatter.format(now); 
	private Bitmap myBitmap;
	// Absolute path of the most recently saved screenshot; it stays null until SaveImageTask
	// writes a file, and because it is static it is shared by every instance and readable from
	// other classes.
	public static String path;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.notification2);
		layoutbg =(LinearLayout)findViewById(R.id.ll1);
		imgbg =(LinearLayout)findViewById(R.id.imgbg);
		Bundle extra = getIntent().getExtras();
		String pushJson = extra.getString("UUID");
		Log.d("TYPE2", pushJson);

		name1 = (TextView) findViewById(R.id.name);
		name1.setSelected(true);
		root1 = (LinearLayout) findViewById(R.id.root1);
		cancel1 = (LinearLayout) findViewById(R.id.cancel1);
		screenshot1 = (LinearLayout) findViewById(R.id.screenshot1);
		place1 = (TextView) findViewById(R.id.place);
		place1.setSelected(true);
		link1 = (TextView) findViewById(R.id.link);
		link1.setSelected(true);
		site1 = (TextView) findViewById(R.id.web);
		site1.setSelected(true);
		title = (TextView) findViewById(R.id.title);
		screenshot2 = (ImageButton) findViewById(R.id.screenshot2);
		cancel2 = (ImageButton) findViewById(R.id.cancel2);
		webphoto = (WebView) findViewById(R.id.webphoto);
		noticeboard = (WebView) findViewById(R.id.noticeboard1);

		// Every key is read with getString, so invalid JSON, a missing key or a non-integer color
		// throws and is caught below. The views are filled only after all six values parse, so any
		// such failure leaves every text and background at its layout default; for example, a
		// color of "abc" makes parseInt throw before name is even read.
		try {
			JSONObject jsonObj = new JSONObject(pushJson);
			String color = jsonObj.getString("color");
			int colorCode = Integer.parseInt(color);
			
			String name = jsonObj.getString("name");
			// Each value arrives URL-encoded; decode turns %XX sequences back into characters and
			// '+' into a space, so "Main+St%2C+5" becomes "Main St, 5".
			name = URLDecoder.decode(name, "UTF-8");

			String place = jsonObj.getString("place");
			place = URLDecoder.decode(place, "UTF-8");

			String link = jsonObj.getString("link");
			link = URLDecoder.decode(link, "UTF-8");

			String photo = jsonObj.getString("photo");
			photo = URLDecoder.decode(photo, "UTF-8");
			
			String site = jsonObj.getString("site");
			site = URLDecoder.decode(site, "UTF-8");

			// Only an http or https photo is loaded as a page here; any other scheme, or none, is
			// skipped, though the same value is still placed in the HTML wrapper below.
			String photoScheme = Uri.parse(photo).getScheme();
			if ("http".equalsIgnoreCase(photoScheme) || "https".equalsIgnoreCase(photoScheme)) {
				webphoto.loadUrl(photo);
			}
			// setInitialScale takes a percentage, so the page starts at 30 percent zoom; wide
			// viewport and overview mode let the content be laid out wide and then zoomed out to
			// fit the view.
			webphoto.setInitialScale(30);
			webphoto.getSettings().setJavaScriptEnabled(true);
			webphoto.getSettings().setUseWideViewPort(true);
			webphoto.getSettings().setLoadWithOverviewMode(true);
			// the photo URL is escaped so it cannot break out of the src attribute
			String x="<html><body leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" bottommargin=\"0\" leftmargin=\"0\"  style=\"width:100%;height:100%;border: solid; border-color: white; border-width: 2px;\"><img style=\"width:100%;height:100%;\" src=\""+TextUtils.htmlEncode(photo)+"\" /></body></html>";
			// With a null base URL the markup has no origin to resolve against, so the img src
			// only loads when it is an absolute URL.
			webphoto.loadDataWithBaseURL(null,x,"text/html", "utf-8", null);
			
			name1.setText(name);
			place1.setText(place);
			link1.setText(link);
			site1.setText(site);

			// Codes 1 to 4 each put one color on both background layouts and set a title with a
			// horizontal text stretch; any other code matches no case and leaves the layout
			// defaults.
			switch(colorCode){
			case 1:
				layoutbg.setBackgroundColor(Color.parseColor("#cc000000"));
				imgbg.setBackgroundColor(Color.parseColor("#cc000000"));
				title.setText("DIAMOND");
				title.setTextScaleX(1.5f);
				break;
			case 2:
				layoutbg.setBackgroundColor(Color.parseColor("#cc04d612"));
				imgbg.setBackgroundColor(Color.parseColor("#cc04d612"));
				title.setText("EMERALD");
				title.setTextScaleX(1.5f);
				break;
			case 3:
				layoutbg.setBackgroundColor(Color.parseColor("#cce00404"));
				imgbg.setBackgroundColor(Color.parseColor("#cce00404"));
				title.setText("RUBY");
				title.setTextScaleX(1.5f);
				break;
			case 4:
				layoutbg.setBackgroundColor(Color.parseColor("#cc0404f9"));
				imgbg.setBackgroundColor(Color.parseColor("#cc0404f9"));
				title.setText("SPECIAL NEWS");
				title.setTextScaleX(1.3f);
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept in its own try so a failure in the JSON block above does not stop the notice board
		// from loading; its transparent background lets whatever lies behind the WebView show
		// through.
		try {
			noticeboard.loadUrl("http://notice-host.example/noticeboard.aspx");
			noticeboard.getSettings();
			noticeboard.setBackgroundColor(Color.TRANSPARENT);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Opens Notification1 with the displayed site text as the "UUID1" extra and empties
		// NotificationURL.link before starting it; the link listener below does the same with the
		// link text.
		site1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("SITE", "clicked");
				Intent pupInt = new Intent(getApplicationContext(),Notification1.class);
				pupInt.putExtra("UUID1", site1.getText().toString());
				pupInt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				pupInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pupInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NotificationURL.link ="";
				startActivity(pupInt);
			}
		});
		link1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("SITE", "clicked");
				Intent pupInt = new Intent(getApplicationContext(),Notification1.class);
				pupInt.putExtra("UUID1", link1.getText().toString());
				pupInt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				pupInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pupInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NotificationURL.link ="";
				startActivity(pupInt);
			}
		});
	
		

		// finish only marks this activity for closing, so the Website start on the following lines
		// still runs.
		cancel2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent bth2 = new Intent(Notification2.this,Website.class);   
				startActivity(bth2);
			}
		});
		screenshot2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captures only root1's own view tree at its measured size, not the status bar or
				// other windows; null comes back when root1 is missing or has zero size.
				myBitmap = captureScreen(root1);
				Toast.makeText(getApplicationContext(),
						"Screenshot captured..!", Toast.LENGTH_LONG).show();

				if (myBitmap != null) {
					// The PNG encoding happens here on the UI thread and only the byte array
					// crosses to the background task; PNG is lossless, so the quality argument of
					// 100 has no effect.
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
					byte[] byteArray = bytes.toByteArray();
					new SaveImageTask().execute(byteArray);
				}
				
				Toast.makeText(getApplicationContext(),
						"Saved Successfully ", Toast.LENGTH_LONG).show();		
				Notification2.this.finish();
			}
		});
	}

	// Returns a bitmap of v's own drawing at its measured size, or null when v is null or creation
	// fails. A view that has not been measured has width or height 0, which makes createBitmap
	// throw; that exception is caught and logged, so the caller gets null instead.
	public static Bitmap captureScreen(View v) {
		Bitmap screenshot = null;
		try {
			if (v != null) {
				screenshot = Bitmap.createBitmap(v.getMeasuredWidth(),
						v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(screenshot);
				v.draw(c);
			}
		} catch (Exception e) {
			Log.d("ScreenShotActivity",
					"Failed to capture screenshot because:" + e.getMessage());
		}
		return screenshot;
	}

	// Writes the first byte array given to execute into Pictures/wss under the external storage
	// root, naming the file by the current epoch milliseconds, e.g. 1234567890123.png; I/O errors
	// are printed rather than reported to the UI.
	private class SaveImageTask extends AsyncTask<byte[], Void, Void> {

		@Override
		protected Void doInBackground(byte[]... data) {

			FileOutputStream outStream = null;

			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath()
					+ "/Pictures/wss");
			// A folder that cannot be created shows up as a FileNotFoundException when the stream
			// opens below, which is printed.
			dir.mkdirs();

			String fileName = String.format("%d.png",
					System.currentTimeMillis());
			File outFile = new File(dir, fileName);
			try {
				outStream = new FileOutputStream(outFile);
				outStream.write(data[0]);
				outStream.flush();
				// The static path is set only once the bytes are written.
				path = outFile.getAbsolutePath();

				refreshGallery(outFile);
				refreshGallery(outFile);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the stream after a write error too; outStream is
				// still null when opening failed, hence the check.
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

	}

	// Asks the media scanner to index the file so gallery apps can list it; the inner task reaches
	// this method through its enclosing activity instance.
	private void refreshGallery(File file) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));
		sendBroadcast(mediaScanIntent);
	}
}
