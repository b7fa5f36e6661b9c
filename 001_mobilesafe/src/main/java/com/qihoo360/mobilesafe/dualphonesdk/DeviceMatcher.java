package com.qihoo360.mobilesafe.dualphonesdk;

import android.os.Build;

/**
 * Tells whether this device is one of the named models.
 */
public class DeviceMatcher {

	/**
	 * Build.MODEL is compared with each name, case ignored.
	 */
	public static boolean isModel(String... models) {
		for (String model : models) {
			if (Build.MODEL.equalsIgnoreCase(model)) {
				return true;
			}
		}
		return false;
	}

	public static boolean matches(String... models) {
		return isModel(models);
	}
}
