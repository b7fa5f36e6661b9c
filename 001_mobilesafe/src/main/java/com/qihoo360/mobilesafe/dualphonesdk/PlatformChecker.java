package com.qihoo360.mobilesafe.dualphonesdk;

import android.os.ServiceManager;

/**
 * Tells which telephony the platform offers.
 */
public class PlatformChecker {

	/**
	 * Whether the extension telephony service "phoneEx" is there.
	 */
	public static boolean useTelephonyEx() {
		return ServiceManager.checkService("phoneEx") != null;
	}
}
