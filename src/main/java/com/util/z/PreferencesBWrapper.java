/*
 * Wraps one private SharedPreferences file and batches writes through a single editor that is
 * created lazily. The plain set and remove methods only stage changes on that shared editor, and
 * nothing is stored until commit() or an ...AndCommit method runs. Because staging is shared, an
 * ...AndCommit call also commits every change staged before it. Reads go straight to the
 * preferences, so they do not see staged values until those are committed.
 */
package com.util.z;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @功能 手机SharedPerferences封装
 */
public class PreferencesBWrapper {
	private SharedPreferences preferences;
	/**
	 * Null until the first staged write; all set and remove methods share it, so their changes are
	 * committed together.
	 */
	private SharedPreferences.Editor editor;

	public PreferencesBWrapper(Context context){
		preferences = context.getSharedPreferences(
				"Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		editor = null;
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	/**
	 * Writes staged changes synchronously and does nothing if no write has been staged; the editor
	 * is kept, so later writes keep using it.
	 */
	public void commit() {
		if (editor != null) {
			editor.commit();
		}
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int getIntValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public String getStringValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public long getLongvalue(String key,long defValue){
		return preferences.getLong(key, defValue);
	}

	public void setBooleanValue(String key, boolean value) {
		// Creating the editor only when it is null keeps one editor across consecutive staged
		// writes.
		if (editor == null) {
			editor = preferences.edit();
		}

		editor.putBoolean(key, value);
	}

	/**
	 * Commits everything the editor holds, not just this key, then clears it so the next write
	 * opens a new editor.
	 */
	public void setBooleanValueAndCommit(String key, boolean value) {
		this.setBooleanValue(key, value);

		editor.commit();
		editor = null;
	}

	 
	public void setIntValue(String key, int value) {
		if (editor == null) {
			editor = preferences.edit();
		}

		editor.putInt(key, value);
	}

	public void setIntValueAndCommit(String key, int value) {
		this.setIntValue(key, value);

		editor.commit();
		editor = null;
	}

	public void setStringValue(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}

		editor.putString(key, value);
	}

	public void setStringValueAndCommit(String key, String value) {
		this.setStringValue(key, value);

		editor.commit();
		editor = null;
	}

	public void setLongValue(String key, long value){
		if (editor == null) {
			editor = preferences.edit();
		}
		
		editor.putLong(key, value);
	}

	public void setLongValueAndCommit(String key, long value){
		this.setLongValue(key, value);
		
		editor.commit();
		editor = null;
	}

	public void removeKey(String key){
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.remove(key);
	}

	public void removeKeyAndCommit(String key){
		this.removeKey(key);

		editor.commit();
		editor = null;
	}



}
