package com.qihoo360.mobilesafe.dual.base;

import android.content.Intent;
import android.provider.Settings;

/**
 * The environment of one scheme: its card count and the system screen for mobile data.
 */
public abstract class BaseDualEnv {

	public abstract int getCardCount();

	/**
	 * The screen where the user turns mobile data on or off. It carries FLAG_ACTIVITY_NEW_TASK, so
	 * it can be started from the application context.
	 */
	public Intent getDataConnectionIntent() {
		Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
