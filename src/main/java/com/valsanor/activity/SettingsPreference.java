/*
 * Stores four boolean user settings in the private "userpref" SharedPreferences file under the
 * keys autoLaunch, notification, sound and vibration. One lazily created instance is shared
 * through getInstance, and it caches the SharedPreferences object opened from the first non-null
 * Context it receives. Each setter writes one key with commit and logs any exception, while each
 * getter returns true when the key is absent or the Context is null.
 */
package com.valsanor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingsPreference {
	private static SettingsPreference instance=null;
	private SharedPreferences sharedPreferences=null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SettingsPreference getInstance()
	{
		if(instance==null)
		{
			instance=new SettingsPreference();
			return instance;
		}
		else
			return instance;
	}
	
	/**
	 * A null context makes this a no-op with nothing logged; commit writes synchronously on the
	 * calling thread, so the value is on disk before this returns.
	 */
	public void saveAutoLaunchStatus(Context context , boolean autoLaunch)
	{
		if(context!=null)
		{
			try
			{
				// Only the first Context ever passed opens the file; later calls reuse the cached
				// object whatever Context they pass.
				if(sharedPreferences==null)
					sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putBoolean("autoLaunch",autoLaunch);
				editor.commit();
				
			}catch(Exception ex)
			{
				Log.e("ERROR","error 0937: "+ex.getMessage());
			}
		}
	}
	
	public void saveNotificationStatus(Context context , boolean notification)
	{
		if(context!=null)
		{
			try
			{
				if(sharedPreferences==null)
					sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putBoolean("notification",notification);
				editor.commit();
				
			}catch(Exception ex)
			{
				Log.e("ERROR","error 1911: "+ex.getMessage());
			}
		}
	}
	
	public void saveNotificationSoundStatus(Context context , boolean sound)
	{
		if(context!=null)
		{
			try
			{
				if(sharedPreferences==null)
					sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putBoolean("sound",sound);
				editor.commit();
				
			}catch(Exception ex)
			{
				Log.e("ERROR","error 1913: "+ex.getMessage());
			}
		}
	}
	
	public void saveVibrationStatus(Context context , boolean vibration)
	{
		if(context!=null)
		{
			try
			{
				if(sharedPreferences==null)
					sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putBoolean("vibration",vibration);
				editor.commit();
				
			}catch(Exception ex)
			{
				Log.e("ERROR","error 1914: "+ex.getMessage());
			}
		}
	}
	
	/**
	 * Defaults to true both for a null context and for a key never written, so a fresh install
	 * reports every setting as on. Unlike the setters this has no try block, so any exception
	 * raised here reaches the caller.
	 */
	public boolean getAutoLaunchStatus(Context context)
	{
		boolean autoLaunch=true;
		if(context!=null)
		{
			if(sharedPreferences==null)
				sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
			
			autoLaunch=sharedPreferences.getBoolean("autoLaunch", true); 
			Log.d("SETTINGS","autoLaunch from preference : "+autoLaunch);
		}
		return autoLaunch;
	}
	
	public boolean getNotificationStatus(Context context)
	{
		boolean notification=true;
		if(context!=null)
		{
			if(sharedPreferences==null)
				sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
			
			notification=sharedPreferences.getBoolean("notification", true); 
			Log.d("SETTINGS","notification from preference : "+notification);
		}
		return notification;
	}
	
	public boolean getNotificationSoundStatus(Context context)
	{
		boolean sound=true;
		if(context!=null)
		{
			if(sharedPreferences==null)
				sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
			
			sound=sharedPreferences.getBoolean("sound", true); 
			Log.d("SETTINGS","notification sound mode from preference : "+sound);
		}
		return sound;
	}
	
	public boolean getVibrationStatus(Context context)
	{
		boolean vibration=true;
		if(context!=null)
		{
			if(sharedPreferences==null)
				sharedPreferences=context.getSharedPreferences("userpref", Context.MODE_PRIVATE);
			
			vibration=sharedPreferences.getBoolean("vibration", true); 
			Log.d("SETTINGS","vibration from preference : "+vibration);
		}
		return vibration;
	}

}
