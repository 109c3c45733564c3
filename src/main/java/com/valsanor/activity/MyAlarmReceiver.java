/*
 * Alarm broadcast receiver that opens VideoPage when the stored auto-launch setting is on, and
 * otherwise does nothing.
 */
package com.valsanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean autoLaunch = SettingsPreference.getInstance().getAutoLaunchStatus(context);
		if(autoLaunch)
		{
			Log.d("APP", "alarm received for auto launch");
			Intent i = new Intent(context, VideoPage.class);
			// NEW_TASK is needed because the activity is started from a receiver's context, which
			// has no task of its own.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
