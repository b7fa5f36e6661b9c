package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.os.Build;

/**
 * Names the scheme for this device. The project's one scheme, DualSimTelephony, is named by its
 * package.
 */
public class SchemeResolver {

	/**
	 * What the last resolution of this process found; null before the first.
	 */
	private static String scheme;

	private static String log = "";

	/**
	 * latest resolves again instead of answering what was found before.
	 */
	public static synchronized String resolve(Context context, boolean latest) {
		if (scheme == null || latest) {
			String found = DualSimTelephony.class.getPackage().getName();
			log = "model=" + Build.MODEL + ",sdk=" + Build.VERSION.SDK_INT + ",phoneEx="
					+ PlatformChecker.useTelephonyEx() + ",scheme=" + found;
			scheme = found;
		}
		return scheme;
	}

	/**
	 * What the last resolution checked and found; "" before the first.
	 */
	public static synchronized String getLog() {
		return log;
	}
}
