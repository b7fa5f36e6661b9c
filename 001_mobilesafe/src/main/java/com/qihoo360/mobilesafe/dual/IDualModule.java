/*
 * Declares the calls a host makes on the dual-SIM module: starting it from a named scheme, from
 * the cached one or afresh, reaching the scheme's telephony, env and per-card phones, rebuilding
 * it on demand and announcing that, and answering whether calls and messages carry a card.
 * DualMainEntry.init creates one implementation per process and returns it as this type.
 */
package com.qihoo360.mobilesafe.dual;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import java.util.ArrayList;

/**
 * The dual-SIM module as the host app uses it.
 */
public interface IDualModule {

	void init(Context context, String pkgName);

	void initForCache(Context context);

	void init(Context context);

	Context getAppContext();

	int getDualVersion();

	BaseDualTelephony getDualTelephony();

	BaseDualEnv getDualEnv();

	String getDualSchemeId();

	void reset();

	BaseDualPhone getDualPhone(Context context, int cardId);

	int getNowNetWorkCard(Context context);

	ArrayList<DualPhoneStateListener> getAllDualPhoneStateListeners();

	boolean forceUpdateDualModuleConfig(Context context);

	void notifyDualModuleUpdated(Context context);

	String getArriveAtLog();

	void destoryMySelf();

	boolean sptIncallId();

	boolean sptOutcallId();

	boolean isSupportIPCall();

	boolean sptInsmsId();

	boolean isDualPhoneNeed(Context context);

	boolean needSplitLongSMS();

	Object commonInterface(int type, Object... args);
}
