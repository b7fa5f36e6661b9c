/*
 * Lazily builds and holds the dual-card environment and telephony objects that a SchemeFactory
 * creates for a scheme id, and hands them to callers. The scheme id comes from an explicit package
 * name, from a cached version-tagged value, or from SchemeResolver. initEnv does work only while
 * telephoneEnvConfig is null, so repeated init calls change nothing until destoryMySelf clears it.
 * Accessors re-run init on demand once appContext has been captured. forceUpdateDualModuleConfig
 * swaps in a freshly resolved scheme, moves registered listeners to it and sends a local
 * broadcast.
 */
package com.qihoo360.mobilesafe.telephonyfactory;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.IDualModule;
import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;
import com.qihoo360.mobilesafe.dualphonesdk.DualSupport;
import com.qihoo360.mobilesafe.dualphonesdk.ProcessUtils;
import com.qihoo360.mobilesafe.dualphonesdk.SchemeFactory;
import com.qihoo360.mobilesafe.dualphonesdk.SchemeResolver;

import java.util.ArrayList;
import java.util.List;

public class DualModuleImpl implements IDualModule {

	/**
	 * Receivers must register through LocalBroadcastManager to get this action, because
	 * notifyDualModuleUpdated does not send it system-wide.
	 */
	public static final String ACTION_DUAL_MODULE_UPDATE = "com.qihoo.action.DUAL_MODULE_UPDATE";

	public static boolean DEBUG_DUAL = false;

	/**
	 * Last known current-network card id; previousNetCardId keeps the prior value so that a -1
	 * result can be rolled back.
	 */
	private int netCardId;

	private int previousNetCardId;

	private BaseDualTelephony dualTelephony;
	public BaseDualEnv telephoneEnvConfig;

	private Context appContext;

	private String dualSchemeId;

	/**
	 * Starts at 1 and becomes 0 only when initEnv falls back to scheme "00"; callers read it
	 * through commonInterface type 1.
	 */
	private int initState;

	/**
	 * Set by init(Context, String) and reused by init(Context) for lazy re-initialization; while
	 * it is null, initEnv resolves the scheme itself.
	 */
	private String configPkgName;

	public DualModuleImpl() {
		netCardId = 0;
		previousNetCardId = 0;
		dualTelephony = null;
		telephoneEnvConfig = null;
		appContext = null;
		dualSchemeId = null;
		initState = 1;
		configPkgName = null;
	}

	public void init(Context context, String pkgName) {
		configPkgName = pkgName;
		initEnv(context, pkgName, false);
	}

	public void initForCache(Context context) {
		// The cached value has the form version_pkgName and is split at the first underscore; for
		// example "5.2_abc" gives version "5.2" and package "abc". On a version mismatch the
		// package is dropped and the scheme is resolved again; each path passes true, so the new
		// choice is written back.
		String cached = DualMainEntry.getHostAppUtils().getString(context, "dual_init_pkg_key");
		if (!TextUtils.isEmpty(cached)) {
			String pkgName = cached.substring(cached.indexOf("_") + 1);
			String version = cached.substring(0, cached.indexOf("_"));
			if (version.equals(DualMainEntry.getHostAppUtils().getAppVersion())) {
				initEnv(context, pkgName, true);
				return;
			} else {
				initEnv(context, "", true);
				return;
			}
		} else {
			initEnv(context, "", true);
		}
	}

	public void init(Context context) {
		initEnv(context, configPkgName, false);
	}

	public Context getAppContext() {
		return appContext;
	}

	public int getDualVersion() {
		return 2;
	}

	/**
	 * Re-initializes with configPkgName; returns null until some init call has stored appContext.
	 */
	public BaseDualTelephony getDualTelephony() {
		if (dualTelephony == null) {
			if (appContext == null)
				return null;
			init(appContext);
		}
		return dualTelephony;
	}

	public BaseDualEnv getDualEnv() {
		if (telephoneEnvConfig == null) {
			if (appContext == null)
				return null;
			init(appContext);
		}
		return telephoneEnvConfig;
	}

	public String getDualSchemeId() {
		return dualSchemeId;
	}

	public void reset() {
	}

	private void initEnv(Context context, String pkgName, boolean saveToCache) {
		if (DEBUG_DUAL)
			Log.i("DualModuleInterfaceImpl", "init Telephone interface");

		// This guard makes initialization one-shot: once an env exists, later calls return at once
		// whatever pkgName they pass.
		if (telephoneEnvConfig == null) {
			initState = 1;

			appContext = context.getApplicationContext();
			Context ctx = appContext;
			BaseDualEnv env;

			try {
				// An empty or null package name means the scheme is resolved from the device.
				if (TextUtils.isEmpty(pkgName))
					pkgName = SchemeResolver.resolve(ctx, false);
				// When the SmsManager class cannot be loaded, scheme "18" replaces any given or
				// resolved name.
				if (isSmsManagerAbsent())
					pkgName = "18";
				dualSchemeId = pkgName;
				SchemeFactory factory = new SchemeFactory(ctx, pkgName);
				env = factory.getEnv();
				dualTelephony = factory.getTelephony();
				// Querying the second card's data state and the current network card here means
				// any Throwable they raise is caught below and switches to the fallback scheme.
				if (env.getCardCount() == 2)
					dualTelephony.getPhoneCardsList().get(1).getDataState();
				dualTelephony.getCurrentNetCard(ctx);
				// Reached only when everything above succeeded, so a failed scheme is never
				// cached.
				if (saveToCache) {
					String appVersion = DualMainEntry.getHostAppUtils().getAppVersion();
					StringBuilder builder = new StringBuilder();
					builder.append(appVersion);
					builder.append("_");
					builder.append(pkgName);
					DualMainEntry.getHostAppUtils().setString(context, "dual_init_pkg_key", builder.toString());
				}
			} catch (Throwable t) {
				if (DEBUG_DUAL)
					Log.e("DualModuleInterfaceImpl", "a=" + t.getMessage(), t);
				// Any Throwable, errors included, leads to scheme "00" and initState 0; this
				// fallback construction has no try block of its own, so an exception from it
				// propagates to the caller.
				initState = 0;
				dualSchemeId = "00";
				SchemeFactory factory = new SchemeFactory(ctx, "00");
				env = factory.getEnv();
				dualTelephony = factory.getTelephony();
			}
			// Assigned last, so telephoneEnvConfig stays null until the env is fully built.
			telephoneEnvConfig = env;
		}
	}

	public BaseDualPhone getDualPhone(Context context, int cardId) {
		if (telephoneEnvConfig == null)
			init(context);

		// Out-of-range ids map to card 0: ids above getCardCount, negative ids, and ids past the
		// list end. For example, with a two-entry list, -1 and 2 both return index 0.
		if (cardId > telephoneEnvConfig.getCardCount()) {
			if (DEBUG_DUAL)
				Log.i("DualModuleInterfaceImpl",
						"cardid=" + cardId + " > " + telephoneEnvConfig.getCardCount());
			return getDualTelephony().getPhoneCardsList().get(0);
		}

		ArrayList<BaseDualPhone> cards = getDualTelephony().getPhoneCardsList();
		if ((cardId < 0) || (cardId >= cards.size())) {
			return cards.get(0);
		} else {
			return cards.get(cardId);
		}
	}

	public int getNowNetWorkCard(Context context) {
		try {
			// A -1 from getCurrentNetCard keeps the previous id, so 1 followed by -1 still reports
			// 1; exceptions are swallowed and the last stored id is returned.
			previousNetCardId = netCardId;
			netCardId = getDualTelephony().getCurrentNetCard(context.getApplicationContext());
			if (netCardId == -1) {
				netCardId = previousNetCardId;
			}
		} catch (Exception e) {
		}
		return netCardId;
	}

	public ArrayList<DualPhoneStateListener> getAllDualPhoneStateListeners() {
		return getDualTelephony().getAllPhoneStateListeners();
	}

	private static boolean isSmsManagerAbsent() {
		try {
			if (Class.forName("android.telephony.SmsManager") != null) {
				return false;
			}
		} catch (ClassNotFoundException e) {
		}
		return true;
	}

	/**
	 * The lock covers only concurrent forced updates; the other methods read and write the same
	 * fields without it.
	 */
	public synchronized boolean forceUpdateDualModuleConfig(Context context) {
		if (DEBUG_DUAL)
			Log.i("DualModuleInterfaceImpl", "start update moudle,process:" + ProcessUtils.getProcessName());

		// Passes true to resolve, where initEnv passes false.
		String pkgName = SchemeResolver.resolve(context, true);
		if (DEBUG_DUAL)
			Log.i("DualModuleInterfaceImpl", "lastest pkgname:" + pkgName + ",process:" + ProcessUtils.getProcessName());
		dualSchemeId = pkgName; // copy the package name to the scheme id.

		boolean ret;
		try {
			SchemeFactory factory = new SchemeFactory(context, pkgName);
			BaseDualEnv env = factory.getEnv();
			BaseDualTelephony telephony = factory.getTelephony();

			// Listeners are removed from the old telephony with LISTEN_NONE before the swap and
			// then registered on the new one, for call state only.
			List<DualPhoneStateListener> listeners = dualTelephony.getAllPhoneStateListeners();
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); ++i) {
					dualTelephony.listen(listeners.get(i), PhoneStateListener.LISTEN_NONE);
				}
			}

			dualTelephony = telephony;
			telephoneEnvConfig = env;
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); ++i) {
					dualTelephony.listen(listeners.get(i), PhoneStateListener.LISTEN_CALL_STATE);
				}
			}

			// The broadcast is sent only after both fields point at the new objects. On failure
			// nothing is sent and false is returned, yet dualSchemeId has already been changed.
			this.notifyDualModuleUpdated(context);
			if (DEBUG_DUAL) {
				Log.i("DualModuleInterfaceImpl", "successfully updated dual module!,process:" + ProcessUtils.getProcessName());
			}

			ret = true;
		} catch (Throwable t) {
			if (DEBUG_DUAL)
				Log.e("DualModuleInterfaceImpl", "b=" + t.getMessage(), t);
			ret = false;
		}

		return ret;
	}

	public void notifyDualModuleUpdated(Context context) {
		if (DEBUG_DUAL)
			Log.i("DualModuleInterfaceImpl", "send LOCAL broadcast");
		Intent intent = new Intent(ACTION_DUAL_MODULE_UPDATE);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public String getArriveAtLog() {
		return SchemeResolver.getLog();
	}

	/**
	 * Clears both objects so that the next accessor or init call rebuilds them through initEnv;
	 * appContext and dualSchemeId are kept.
	 */
	public void destoryMySelf() {
		dualTelephony = null;
		telephoneEnvConfig = null;
	}

	public boolean sptIncallId() {
		return DualSupport.supportsIncallId();
	}

	public boolean sptOutcallId() {
		return DualSupport.supportsOutcallId();
	}

	public boolean isSupportIPCall() {
		return DualSupport.supportsIpCall();
	}

	public boolean sptInsmsId() {
		return DualSupport.supportsInsmsId();
	}

	public boolean isDualPhoneNeed(Context context) {
		return DualSupport.bothCardsAvailable(context);
	}

	public boolean needSplitLongSMS() {
		return DualSupport.needSplitLongSms();
	}

	/**
	 * Type 1 returns initState as an Integer and type 2 returns a Boolean model check; any other
	 * type returns null. Both handlers ignore args.
	 */
	public Object commonInterface(int type, Object... args) {
		Object result;
		switch (type) {
			case 1: {
				result = this.getInitState(args);
				break;
			}
			case 2: {
				result = this.isBlacklistedModel(args);
				break;
			}
			default: {
				return null;
			}
		}

		return result;
	}

	private Object getInitState(Object... args) {
		return Integer.valueOf(initState);
	}

	private Object isBlacklistedModel(Object... args) {
		// Matches Build.MODEL, ignoring case, against eight fixed model strings.
		boolean blacklisted =
				Build.MODEL.equalsIgnoreCase("Coolpad 9070")
						|| Build.MODEL.equalsIgnoreCase("Coolpad 9970")
						|| Build.MODEL.equalsIgnoreCase("Coolpad 7269")
						|| Build.MODEL.equalsIgnoreCase("HTC D516d")
						|| Build.MODEL.equalsIgnoreCase("HM 1SW")
						|| Build.MODEL.equalsIgnoreCase("HUAWEI MT7-TL10")
						|| Build.MODEL.equalsIgnoreCase("Coolpad 5951")
						|| Build.MODEL.equalsIgnoreCase("ZUG 3");
		return Boolean.valueOf(blacklisted);
	}
}
