/*
 * Process-wide singleton around the private "user_settings" preferences file, which holds one
 * boolean, checkout. init must be called with an activity before setCheckout or isCheckout,
 * because preferences stays null until then.
 */
package com.sybedor.mts.firstaid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {

	private static UserSettings instance = new UserSettings();
	private SharedPreferences preferences = null;

	private UserSettings() {
	}

	public static UserSettings getInstance() {
		return UserSettings.instance;
	}

	public void init(final Activity activity) {
		preferences = activity.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
	}

	public void setCheckout(boolean checkout) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("checkout", checkout);
		// apply writes to disk in the background, but the in-memory preferences change at once, so
		// isCheckout sees the new value immediately.
		editor.apply();
	}

	public boolean isCheckout() {
		// Returns false when checkout was never set.
		return preferences.getBoolean("checkout", false);
	}
}
