/*
 * Shows the app name and the manifest versionName together in one TextView, reading the version
 * through the PackageManager for this app's own package.
 */
package com.valsanor.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The Info screen: the app's name and the versionName from the manifest.
 */
public class Version extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version);
		TextView versionText = (TextView) findViewById(R.id.versionText);
		try {
			// If this lookup throws, the stack trace is printed and the text keeps whatever the
			// layout set.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText(getString(R.string.app_name) + "\nVersion " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
