package com.qihoo360.mobilesafe.dual;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.telephonyfactory.DualModuleImpl;

/**
 * The start that the host app calls. It keeps the host's utilities and the one module of the
 * process.
 */
public class DualMainEntry {

	private static IHostAppUtils hostAppUtils;

	private static DualModuleImpl dualModule;

	/**
	 * The module is created and initialised from the cached scheme on the first call only; later
	 * calls take the new utilities and return the same module.
	 */
	public static IDualModule init(Context context, IHostAppUtils utils) {
		hostAppUtils = utils;
		if (dualModule == null) {
			dualModule = new DualModuleImpl();
			dualModule.initForCache(context);
		}
		return dualModule;
	}

	public static IHostAppUtils getHostAppUtils() {
		return hostAppUtils;
	}

	public static IDualModule getDualModule() {
		return dualModule;
	}

	public static BaseDualEnv getDualEnv() {
		return dualModule.getDualEnv();
	}
}
