/*
 * Asks the platform ConnectivityManager for the active network and reports whether one exists and
 * is connected.
 */
package com.valsanor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online before a page is fetched.
 */
public class DetectConnection {

	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No default network gives null, so the null check must come before isConnected.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
