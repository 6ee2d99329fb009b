/*
 * Thin wrapper over the app's default SharedPreferences, held in a static field that is set on the
 * first getInstance call.
 */
package com.melrolin.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceManager {
	
	private static SharedPreferences preferences;
	@SuppressWarnings("unused")
	private static String defaultFileName;
	
	public static SharePreferenceManager getInstance(Context context){
		// Only the first call's context is used; later calls return new wrappers over the same
		// preferences.
		if(preferences == null){
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return new SharePreferenceManager();
	}
	
	public void clear(){
		// Removes every key in the default preferences, not only the ones written through this
		// class.
		preferences.edit().clear().commit();
	}
	
	public boolean getBoolean(String key, boolean defValue){
		return preferences.getBoolean(key, defValue);
	}
	
	public float getFloat(String key, float defValue){
		return preferences.getFloat(key, defValue);
	}
	
	public int getInt(String key, int defValue){
		return preferences.getInt(key, defValue);
	}
	
	public long getLong(String key, long defValue){
		return preferences.getLong(key, defValue);
	}
	
	public String getString(String key, String defValue){
		String string = "";
		try {
			string = preferences.getString(key, defValue);
		}catch (Exception e){}
		return string;
	}
	
	public boolean hasKey(String key){
		return preferences.contains(key);
	}
	
	public void setBoolean(String key, boolean value){
		// commit() writes synchronously on the calling thread and returns whether it succeeded;
		// that result is ignored by every setter here.
		preferences.edit().putBoolean(key, value).commit();
	}
	
	public void setFloat(String key, float value){
		preferences.edit().putFloat(key, value).commit();
	}
	
	public void setInt(String key, int value){
		preferences.edit().putInt(key, value).commit();
	}
	
	public void setLong(String key, long value){
		preferences.edit().putLong(key, value).commit();
	}
	
	public void setString(String key, String value){
		preferences.edit().putString(key, value).commit();
	}
}
