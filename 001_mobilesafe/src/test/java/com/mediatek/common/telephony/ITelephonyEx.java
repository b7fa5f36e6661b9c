package com.mediatek.common.telephony;

import android.os.IBinder;

/**
 * Test stand-in for the extension telephony that SimCardPhone loads by name: each slot's IMSI is
 * set by the test.
 */
public class ITelephonyEx {

	public static class Stub {
		public static String[] imsi = new String[2];

		public static Object asInterface(IBinder binder) {
			return new Stub();
		}

		public String getSubscriberId(int slot) {
			return imsi[slot];
		}
	}
}
