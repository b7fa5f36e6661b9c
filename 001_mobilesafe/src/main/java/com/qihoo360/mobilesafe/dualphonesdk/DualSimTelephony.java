/*
 * Models a phone with two SIM slots as a shared static list of two SimCardPhone objects, one per
 * slot. On the listed models, when the system property is "1", the list is built in swapped order.
 * The class selects the card used for mobile data and reads or changes the mobile data setting. It
 * registers phone-state listeners on both cards, keyed by the caller's listener. It also reads and
 * writes the per-SIM column of call, SMS and MMS rows through DeviceSimAdapter, with extra
 * handling for several listed models.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ITelephony;
import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DualSimTelephony extends BaseDualTelephony {
	/**
	 * Static, so every instance shares one list. getCurrentNetCard, listen and setSimId use list
	 * positions 0 and 1. In swapped mode, position 0 holds the slot-1 phone.
	 */
	private static ArrayList<BaseDualPhone> phoneCards = new ArrayList<BaseDualPhone>();
	private final int defaultSimId = -1;
	public static int nowNetWorkCard = -1;

	/**
	 * Filled lazily by getPreferredDataSubId and reused on later calls.
	 */
	protected Object msimManager;
	/**
	 * Set to 1 when phoneCards is built in swapped order, 0 otherwise. Static like phoneCards, so
	 * instances that reuse the list read it too. ListenerEntry reads it.
	 */
	private static int dualSimMode = 0;
	final Context context;

	private ListenerReceiver listenerReceiver = null;

	/**
	 * Does nothing once the list holds two entries. It is called from the constructor and again
	 * from listen, so an emptied or short list is rebuilt before listeners are attached.
	 */
	private void initPhoneCards() {
		if (phoneCards == null) {
			phoneCards = new ArrayList<BaseDualPhone>();
		}
		if (phoneCards.size() < 2) {
			phoneCards.clear();
			// On these models, when the property reads "1", the slot-1 phone goes first and
			// dualSimMode is set so ListenerEntry builds its proxies differently.
			if (DeviceMatcher.isModel("GT-S7562i", "GT-I8552", "GT-S7572", "GT-S7562", "GT-I8262D",
					"GT-S6812i")
					&& "1".equals(SystemProperties.get("ril.MSIMM"))) {
				BaseDualPhone sim1 = new SimCardPhone(1, DualSimTelephony.this);
				BaseDualPhone sim0 = new SimCardPhone(0, DualSimTelephony.this);
				phoneCards.add(sim1);
				phoneCards.add(sim0);
				dualSimMode = 1;
			} else {
				BaseDualPhone sim0 = new SimCardPhone(0, DualSimTelephony.this);
				BaseDualPhone sim1 = new SimCardPhone(1, DualSimTelephony.this);
				phoneCards.add(sim0);
				phoneCards.add(sim1);
				dualSimMode = 0;
			}
		}
	}

	final private DeviceSimAdapter columnResolver;
	private int simIdSlot0 = -1;
	private int simIdSlot1 = -1;

	private void loadSimIds() {
		// Looks up both slots again while either id is still -1. A slot with no SIM info stores 0,
		// so after one full pass it is never queried again. An exception can leave -1 in place, so
		// the next call retries.
		if (simIdSlot0 == -1 || simIdSlot1 == -1) {
			try {
				Telephony.SIMInfo sim = Telephony.SIMInfo.getSIMInfoBySlot(context, 0);
				if (sim != null)
					simIdSlot0 = (int) sim.mSimId;
				else
					simIdSlot0 = 0;

				sim = Telephony.SIMInfo.getSIMInfoBySlot(context, 1);
				if (sim != null)
					simIdSlot1 = (int) sim.mSimId;
				else
					simIdSlot1 = 0;
			} catch (Exception e) {
			}
		}
	}

	public int getSystemId(int slotId) {
		// Any slotId other than 1 maps to slot 0.
		loadSimIds();
		return slotId == 1 ? simIdSlot1 : simIdSlot0;
	}

	public DualSimTelephony(Context context) {
		// The application context is kept so a long-lived instance does not hold on to an
		// activity; SimCardPhone reads this field.
		this.context = context.getApplicationContext();
		initPhoneCards();
		// The phone list is built before the adapter is created.
		columnResolver = DeviceSimAdapter.getInstance(this);
	}

	@Override
	public ArrayList<BaseDualPhone> getPhoneCardsList() {
		// A shallow copy: callers can reorder their copy without touching the shared list, but the
		// phone objects are shared.
		return (ArrayList<BaseDualPhone>) phoneCards.clone();
	}

	public ITelephony getDefaultTelephonyService() {
		return ITelephony.Stub.asInterface(ServiceManager
				.checkService(Context.TELEPHONY_SERVICE));
	}

	@Override
	public int getCurrentNetCard(Context context) {
		// Uses list positions, not slot numbers. One available card gives its position. None gives
		// 0. Example: position 0 unavailable and position 1 available returns 1. Only when both
		// are available is the preferred data subscription asked for.
		boolean sim0State = getPhoneCardsList().get(0).isAvailable();
		boolean sim1State = getPhoneCardsList().get(1).isAvailable();
		if (!(sim0State && sim1State)) {
			if (sim1State) {
				return 1;
			} else {
				return 0;
			}
		} else {
			try {
				// Any failure, including unboxing a null result, is caught, and the method falls
				// back to 0.
				return getPreferredDataSubId();
			} catch (Exception e) {
			}
		}
		return 0;
	}

	private int getPreferredDataSubId() {
		// msimManager MSimTelephonyManager
		if (msimManager == null) {
			// Tries the "phone_msim" service first and falls back to "phone". The reflective
			// call's result is unboxed, so a null result throws to the caller.
			msimManager = context.getSystemService("phone_msim");
		}
		if (msimManager == null) {
			msimManager = context.getSystemService("phone");
		}
		return (Integer) ReflectInvoker.invokeMethod(msimManager, "getPreferredDataSubscription", 0, null);
	}

	public Object getSmsFragmentText(String text) {
		SmsManager sm = SmsManager.getDefault();
		// Returns a clone of the list of message parts produced by the default SmsManager.
		return sm.divideMessage(text).clone();
	}

	public int getCurrentMobileState(Context context) {
		try {
			// The secure setting wins when present. A value of 1 gives 1, and any other value
			// gives 0.
			int currentMobileState = Settings.Secure.getInt(context.getContentResolver(),
					"mobile_data");
			if (currentMobileState == 1) {
				return 1;
			} else {
				return 0;
			}
		} catch (Settings.SettingNotFoundException e) {
		}

		// Runs only when the setting is missing. It calls the hidden getMobileDataEnabled through
		// reflection, and -1 means both ways failed.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class c = ConnectivityManager.class;
			Method m = c.getDeclaredMethod("getMobileDataEnabled",
					(Class[]) null);
			m.setAccessible(true);
			Boolean isEnable = (Boolean) m.invoke(cm, (Object[]) null);
			if (isEnable) {
				return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Holds the two per-slot proxies created for one caller listener, plus the event mask last
	 * requested for it.
	 */
	class ListenerEntry {
		PhoneStateProxy sim0Listener;
		PhoneStateProxy sim1Listener;
		int listenState;

		public ListenerEntry(DualPhoneStateListener listener, int listenState) {
			// The listed models (from Jelly Bean on) and swapped mode use the four-argument proxy
			// constructor. Otherwise the three-argument one is used, and if it throws, both
			// proxies stay null and null is later passed to listen.
			if (DeviceMatcher.isModel("Uniscope_U1203", "U1203", "DOOV_D920")
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				sim0Listener = new PhoneStateProxy(DualSimTelephony.this, listener, 0, 0);
				sim1Listener = new PhoneStateProxy(DualSimTelephony.this, listener, 1, 0);
			} else if (dualSimMode == 1) {
				sim0Listener = new PhoneStateProxy(DualSimTelephony.this, listener, 0, 0);
				sim1Listener = new PhoneStateProxy(DualSimTelephony.this, listener, 1, 0);
			} else {
				try {
					sim0Listener = new PhoneStateProxy(DualSimTelephony.this, listener, 0);
					sim1Listener = new PhoneStateProxy(DualSimTelephony.this, listener, 1);
				} catch (Throwable e) {
				}
			}

			this.listenState = listenState;
		}
	}

	/**
	 * Keyed by the caller's listener, so repeated listen calls reuse the same proxies. This lets a
	 * later mask, such as LISTEN_NONE, reach the objects registered before.
	 */
	private final Map<DualPhoneStateListener, ListenerEntry> listenerMap = new HashMap<DualPhoneStateListener, ListenerEntry>();

	@Override
	public void listen(DualPhoneStateListener listener, int listenState) {
		// 首先判断phoneCards是否正常工作
		initPhoneCards();

		// The first call creates the entry. A repeat with the stored mask returns early.
		// LISTEN_NONE removes the entry from the map but still falls through, so both cards get
		// LISTEN_NONE on the old proxies.
		ListenerEntry entry = listenerMap.get(listener);
		if (entry == null) {
			entry = new ListenerEntry(listener, listenState);
			listenerMap.put(listener, entry);
		} else {
			if (listenState == PhoneStateListener.LISTEN_NONE) {
				// 如果状态是取消监听，直接从列表中删除
				listenerMap.remove(listener);
			}
			if (listenState == entry.listenState) {
				// 状态不变，不必修改
				return;
			}
			entry.listenState = listenState;
		}

		// On these models the call-state bit is taken out of the mask given to the cards. The
		// broadcast receiver, registered once at the highest priority, gets the full mask instead.
		if (DeviceMatcher.isModel("HM 1SC", "HM 1SW")) {
			// 通话状态改由广播监听
			int phoneListenState = listenState & ~PhoneStateListener.LISTEN_CALL_STATE;
			if (listenerReceiver == null) {
				listenerReceiver = new ListenerReceiver(phoneCards);
				IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
				filter.setPriority(Integer.MAX_VALUE);
				context.registerReceiver(listenerReceiver, filter);
			}
			listenerReceiver.addListener(listener, listenState);
			listenState = phoneListenState;
		}

		// Both cards get the same mask, each with the proxy built for its own slot.
		phoneCards.get(0).listen(entry.sim0Listener, listenState);
		phoneCards.get(1).listen(entry.sim1Listener, listenState);
	}

	public boolean setMobileDataState(Context context, boolean enabled, boolean showDlg) {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			// The hidden setter is called directly. If it is missing or refused, it throws into
			// the catch below.
			connMgr.setMobileDataEnabled(enabled);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (showDlg) {
				// When asked, it opens the data-connection screen from the dual environment so the
				// user can switch data by hand, and still returns false.
				context.startActivity(DualMainEntry.getDualEnv().getDataConnectionIntent());
			}
			return false;
		}
	}

	public int beginMMSConnectivity(Context context, int cardId) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// cardId is ignored: the "enableMMS" feature is requested on the default mobile network,
		// and the platform result code is returned unchanged. endMMSConnectivity undoes it the
		// same way.
		return connMgr.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
				"enableMMS");
	}

	public void endMMSConnectivity(Context context, int cardId) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
				"enableMMS");
	}

	public int getConnectActionCardId(Intent intent) {
		return -1;
	}

	/**
	 * Copies the projection and appends one SIM column: the sim-type key for CALL, the sub-id key
	 * for SMS and MMS. Example: ["_id","number"] for CALL becomes ["_id","number",simTypeKey]. Any
	 * other type leaves the last element null.
	 */
	public String[] addSimIdColumnToProjection(SysIdType type, final String[] projection) {
		String[] newProjection;
		if (projection == null) {
			// 传null时不知道没有哪些列，这里使用null，需要的话，cursor.getColumnIndex会返回-1
			newProjection = projection;
		} else {
			newProjection = new String[projection.length + 1];
			for (int i = 0; i < projection.length; i++) {
				newProjection[i] = projection[i];
			}

			switch (type) {
			case CALL:
				newProjection[newProjection.length - 1] = columnResolver.getSimTypeKey();
				break;
			case SMS:
			case MMS:
				newProjection[newProjection.length - 1] = columnResolver.getSubIdKey();
				break;
			default:
				break;
			}
		}

		return newProjection;
	}

	public int getSimId(SysIdType type, Cursor cursor) {
		// The cursor must include the column that addSimIdColumnToProjection appended for the same
		// type.
		int v = 0;

		switch (type) {
		case CALL:
			if (DeviceMatcher.isModel("Lenovo A765e", "Lenovo A580", "Lenovo S850e")) {
				// On these models the column holds text that is compared by prefix. Non-empty text
				// without the "46003" prefix gives 1, and anything else gives 0. This value is
				// returned raw, skipping convertToSystemId and checkSimId.
				String imsi = cursor.getString(cursor.getColumnIndex(columnResolver.getSimTypeKey()));
				if (!TextUtils.isEmpty(imsi) && !imsi.startsWith("46003")) {
					v = 1;
				}

				return v;
			} else if (DeviceMatcher.isModel("LG-D857", "LG-D858", "LG-D859")) {
				// Compares the stored value with the serial of the card at list position 1. A
				// match returns 1 at once. Non-empty without a match breaks out as 0 and is then
				// converted. Empty returns 0 unconverted.
				String sim = cursor.getString(cursor.getColumnIndex(columnResolver.getSimTypeKey()));
				String sim1 = getPhoneCardsList().get(1).getSimSerialNumber();
				if (!TextUtils.isEmpty(sim)) {
					if (sim.equalsIgnoreCase(sim1)) {
						return 1;
					}
					v = 0;
					break;
				}

				return v;
			} else {
				v = cursor.getInt(cursor.getColumnIndex(columnResolver.getSimTypeKey()));
			}
			break;

		case SMS:
		case MMS:
			// lg-D857 使用 getSimSerialNumber + imsi
			if (DeviceMatcher.isModel("LG-D857", "LG-D858", "LG-D859")) {
				String sim = cursor.getString(cursor.getColumnIndex(columnResolver.getSubIdKey()));
				// Same scheme as the call branch, but compared against serial number plus IMSI
				// joined together.
				String sim1 = phoneCards.get(1).getSimSerialNumber() + phoneCards.get(1).getIMSI();
				if (!TextUtils.isEmpty(sim)) {
					if (sim.equalsIgnoreCase(sim1)) {
						return 1;
					}
					v = 0;
					break;
				}
				return v;
			} else {
				v = cursor.getInt(cursor.getColumnIndex(columnResolver.getSubIdKey()));
			}
			break;

		default:
			break;
		}

		// Values that break out of the switch are mapped from the system's numbering and then
		// passed through checkSimId.
		v = columnResolver.convertToSystemId(type, v);

		return checkSimId(v);
	}

	public void setSimId(SysIdType type, ContentValues values, int simid) {
		// simid is converted for the generic column, but it is also used directly as a phoneCards
		// position below, so it must be 0 or 1.
		int normalSimId = columnResolver.convertFromSystemId(type, simid);

		switch (type) {
		case CALL:

			// These models skip the generic numeric column. The last three write the card serial
			// under the same key further down instead.
			if (!DeviceMatcher.isModel("GT-S7562", "GT-I8262D", "GT-S7562i", "GT-S7572", "GT-I8552",
					"GT-S6812i", "SM-G3819D", "LG-D857", "LG-D858", "LG-D859")) {
				values.put(columnResolver.getSimTypeKey(), normalSimId);
			}
			if (DeviceMatcher.isModel("Lenovo A765e", "Lenovo A580", "Lenovo S850e")) {
				values.put("sim_imsi", phoneCards.get(simid).getIMSI());
			}
			if (DeviceMatcher.isModel("LG-D857", "LG-D858", "LG-D859")) {
				values.put(columnResolver.getSimTypeKey(), phoneCards.get(simid).getSimSerialNumber());
			}
			break;

		case SMS:
		case MMS:
			values.put(columnResolver.getSubIdKey(), normalSimId);
			if (DeviceMatcher.isModel("GT-S7562", "GT-S7562i", "GT-I8262D", "GT-S7572", "GT-I8552")) {
				values.put("sim_imsi", phoneCards.get(simid).getIMSI());
			}
			if (DeviceMatcher.isModel("HUAWEI D2-2010")) {
				values.put("network_type", phoneCards.get(simid).getNetworkType());
			}
			if (DeviceMatcher.isModel("LG-D857", "LG-D858", "LG-D859")) {
				values.put("sms_imsi_data", phoneCards.get(simid).getSimSerialNumber()
						+ phoneCards.get(simid).getIMSI());
			}
			break;

		default:
			break;
		}
	}

	public int getSimIdFromIntent(SysIdType type, Intent intent) {
		int simId = 0;
		switch (type) {
		case CALL:
			// A missing extra reads as 0 before checkSimId.
			simId = intent.getIntExtra(columnResolver.getSubscriptionKey(), 0);
			break;

		case SMS:
		case MMS:
			simId = intent.getIntExtra(columnResolver.getSubIdAltKey(), 0);
			break;

		default:
			break;
		}

		return checkSimId(simId);
	}

	public boolean doIpcallWithSdk14() {
		// True only for the two listed models.
		return DeviceMatcher.isModel("K-Touch W619", "K-Touch E619");
	}

	@Override
	public ArrayList<DualPhoneStateListener> getAllPhoneStateListeners() {
		// Once the broadcast receiver exists, only its listeners are returned, as a copy.
		// Otherwise the keys of listenerMap are returned, in no defined order.
		if (listenerReceiver != null) {
			return (ArrayList<DualPhoneStateListener>) listenerReceiver.getListeners().clone();
		}

		ArrayList<DualPhoneStateListener> listeners = new ArrayList<DualPhoneStateListener>();
		for (Map.Entry<DualPhoneStateListener, ListenerEntry> entry : listenerMap.entrySet()) {
			listeners.add(entry.getKey());
		}

		return listeners;
	}
}
