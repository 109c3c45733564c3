/*
 * Lets the user toggle four stored settings: auto launch, notifications, notification sound and
 * vibration, each backed by SettingsPreference. onCreate binds the views, sets each switch from
 * its stored value and only then attaches a listener that writes the new state back and shows a
 * toast. Turning vibration on also vibrates the device once. The back image and the action bar
 * home item both close the screen.
 */
package com.valsanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

public class NotificationSettings extends Activity {
  
	private ImageView backButton ;
	private Switch autoLaunchSwitch;
	private Switch notificationSwitch;
	private Switch notificationSoundSwitch;
	private Switch vibrationSwitch;
	
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.notification_settings);
	   
	  backButton=(ImageView)findViewById(R.id.backBtn);
	  autoLaunchSwitch=(Switch)findViewById(R.id.autoLaunchSwitch);
	  notificationSwitch=(Switch)findViewById(R.id.notificationSwitch);
	  notificationSoundSwitch=(Switch)findViewById(R.id.silentSwitch);
	  vibrationSwitch=(Switch)findViewById(R.id.vibrationSwitch);
	  backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	  
	  // The stored value defaults to true when nothing was saved yet, so a first visit shows this
	  // switch on. setChecked runs before the listener is attached, so loading the saved state
	  // neither saves it again nor shows a toast.
	  boolean autoLaunch=SettingsPreference.getInstance().getAutoLaunchStatus(NotificationSettings.this);
	  autoLaunchSwitch.setChecked(autoLaunch);
	  Log.d("SETTINGS"," auto launch status : " + autoLaunch);
	  autoLaunchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		   // The switch's own isChecked() equals the isChecked argument at this point, so either
		   // gives the new state; SettingsPreference stores it with commit, so it is written
		   // before the toast appears.
		   if(autoLaunchSwitch.isChecked())
		   {   //do stuff when Switch is ON
			   SettingsPreference.getInstance().saveAutoLaunchStatus(NotificationSettings.this,true);
			   Toast.makeText(NotificationSettings.this, "Auto launch enabled", Toast.LENGTH_SHORT).show();
		   }else
		   {//do stuff when Switch is OFF
			   SettingsPreference.getInstance().saveAutoLaunchStatus(NotificationSettings.this, false);
			   Toast.makeText(NotificationSettings.this, "Auto launch disabled", Toast.LENGTH_SHORT).show();
		   }  
		}
	}); 
	  
	  // Same load-then-listen order as the auto launch switch, stored under the "notification"
	  // key.
	  boolean notification=SettingsPreference.getInstance().getNotificationStatus(NotificationSettings.this);
	  notificationSwitch.setChecked(notification);
	  Log.d("SETTINGS"," notification status : " + notification);
	  notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(notificationSwitch.isChecked())
			   {   //do stuff when Switch is ON
				   SettingsPreference.getInstance().saveNotificationStatus(NotificationSettings.this,true);
				   Toast.makeText(NotificationSettings.this, "Notification enabled", Toast.LENGTH_SHORT).show();
				   
			   }else
			   {//do stuff when Switch is OFF
				  
				   SettingsPreference.getInstance().saveNotificationStatus(NotificationSettings.this, false);
				   Toast.makeText(NotificationSettings.this, "Notification disabled", Toast.LENGTH_SHORT).show();
			   }  
		}
	}); 
	  
	  
	  // The view is silentSwitch in the layout but it reads and writes the sound setting, where
	  // checked means sound enabled.
	  boolean notificationSound=SettingsPreference.getInstance().getNotificationSoundStatus(NotificationSettings.this);
	  notificationSoundSwitch.setChecked(notificationSound);
	  Log.d("SETTINGS"," notification sound status : " + notificationSound);
	  notificationSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(notificationSoundSwitch.isChecked())
			{   //do stuff when Switch is ON
				SettingsPreference.getInstance().saveNotificationSoundStatus(NotificationSettings.this,true);
				Toast.makeText(NotificationSettings.this, "Notification sound enabled", Toast.LENGTH_SHORT).show();
			}else
			{//do stuff when Switch is OFF
				SettingsPreference.getInstance().saveNotificationSoundStatus(NotificationSettings.this, false);
				Toast.makeText(NotificationSettings.this, "Notification sound disabled", Toast.LENGTH_SHORT).show();
			}  
		}
	}); 
	  
	  boolean vibration=SettingsPreference.getInstance().getVibrationStatus(NotificationSettings.this);
	  vibrationSwitch.setChecked(vibration);
	  Log.d("SETTINGS"," vibration status : " + vibration);
	  vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(vibrationSwitch.isChecked())
			   {   //do stuff when Switch is ON
				// The device vibrates only when the switch is turned on, and before the setting is
				// saved; turning it off saves without vibrating.
				Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				   v.vibrate(500);// 500 is duration in ms
			 	   SettingsPreference.getInstance().saveVibrationStatus(NotificationSettings.this, true);
			 	   Toast.makeText(NotificationSettings.this, "Vibration enabled", Toast.LENGTH_SHORT).show();
			   }else
			   {//do stuff when Switch is OFF
				   SettingsPreference.getInstance().saveVibrationStatus(NotificationSettings.this, false);
				   Toast.makeText(NotificationSettings.this, "Vibration disabled", Toast.LENGTH_SHORT).show();
			   }  
		}
	});
	  
 }

  /**
   * Inflates menu_settings into the action bar; returning true is what makes the menu appear.
   */
  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
      getMenuInflater().inflate(R.menu.menu_settings, menu);
      return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
      // android.R.id.home is the action bar's home button and closes this screen just like the
      // back image; any other item goes to the default handling.
      switch (item.getItemId()) {
      case android.R.id.home:
          super.finish();
          return true;
      default:
          return super.onOptionsItemSelected(item);
      }
  }

}
