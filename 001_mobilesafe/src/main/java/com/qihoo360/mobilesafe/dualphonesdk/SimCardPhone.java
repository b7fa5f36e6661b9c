/*
 * Represents one SIM slot, identified by index. Service handles are fetched once in the
 * constructor. Most queries pass the slot to per-slot platform calls, or, when PlatformChecker or
 * a model check says so, call an extension telephony object by reflection instead. SMS goes
 * through "isms" for slot 0 and "isms2" for any other slot, using reflective Method handles cached
 * on first use. Card state comes from system properties on extension platforms, and getSmsMessage
 * parses PDUs with the CDMA or GSM parser depending on this slot's phone type.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.cdma.SmsMessage;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 双卡电话
 */
public class SimCardPhone extends BaseDualPhone {
	/**
	 * Its context supplies the TelephonyManager and package name in the constructor.
	 */
	DualSimTelephony parentTelephony;

	protected ITelephony telephony;
	protected SmsManager smsManager;
	protected TelephonyManager telephonyManager;
	/**
	 * Stays null when the extension class or service is missing. getIMSI chooses its path by this
	 * null check, while getDataState and getCallState decide through PlatformChecker.
	 */
	protected Object telephonyEx;

	protected ISms sms;
	protected ISms sms2;

	private final String packageName;

	public SimCardPhone(int index, DualSimTelephony parent) {
		this.index = index;
		parentTelephony = parent;

		telephony = ITelephony.Stub.asInterface(ServiceManager
				.checkService(Context.TELEPHONY_SERVICE));
		// default smsManager
		smsManager = SmsManager.getDefault();

		telephonyManager = (TelephonyManager) parentTelephony.context.getSystemService(
				Context.TELEPHONY_SERVICE);

		// Both handles are fetched whatever the index, and either may be null if that service is
		// not registered.
		sms = ISms.Stub.asInterface(ServiceManager.checkService("isms"));
		sms2 = ISms.Stub.asInterface(ServiceManager.checkService("isms2"));

		this.packageName = parent.context.getPackageName();

		try {
			// ITelephonyEx / phoneEx
			Class<?> stubCls = Class.forName("com.mediatek.common.telephony.ITelephonyEx$Stub");
			IBinder binder = ServiceManager.checkService("phoneEx");
			Method stubAsInterfaceMtd = stubCls.getMethod("asInterface", IBinder.class);
			telephonyEx = stubAsInterfaceMtd.invoke(null, binder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ISms getSmsService() {
		// Index 0 uses "isms". Every other index uses "isms2".
		return index == 0 ? sms : sms2;
	}

	/**
	 * Shared parameter-type array for the reflective calls that take a single int slot argument.
	 */
	private final Class[] intParamTypes = new Class[] { int.class };

	public int getPhoneType() {
		// Calls the per-slot getPhoneType(int) by reflection. GSM is passed along with the call
		// for the fallback case.
		return (Integer) ReflectInvoker.invokeMethod(telephonyManager, "getPhoneType",
				TelephonyManager.PHONE_TYPE_GSM, intParamTypes, index);
	}

	@Override
	public int getDataState() {
		// Stays DATA_DISCONNECTED if the remote call throws.
		int state = TelephonyManager.DATA_DISCONNECTED;
		if (!DeviceMatcher.isModel("Lenovo S898t+") && !PlatformChecker.useTelephonyEx()) {
			try {
				state = telephony.getDataStateGemini(getSlotIndex());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			state = (Integer) ReflectInvoker.invokeMethod(telephonyEx, "getDataStateGemini",
					TelephonyManager.DATA_DISCONNECTED, intParamTypes, index);
		}
		return state;
	}

	public String getNetworkCountryIso() {
		return telephonyManager.getNetworkCountryIsoGemini(getSlotIndex());
	}

	public String getSimCountryIso() {
		return telephonyManager.getSimCountryIsoGemini(getSlotIndex());
	}

	@Override
	public boolean isAvailable() {
		try {
			// A card counts as available only with a non-empty IMSI and the READY state. Any
			// exception reads as unavailable.
			if (TextUtils.isEmpty(getIMSI())) {
				return false;
			}
			return getCardState() == TelephonyManager.SIM_STATE_READY;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void listen(PhoneStateListener listener, int events) {
		try {
			// Only this model registers per slot. Elsewhere the listener is registered on the
			// default TelephonyManager, so any per-slot handling is left to the proxy passed in.
			if (DeviceMatcher.isModel("Lenovo S898t+")) {
				telephonyManager.listenGemini(listener, events, getSlotIndex());
			} else {
				telephonyManager.listen(listener, events);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * getPhoneType, getCallState and the extension branches of getIMSI and getDataState read index
	 * directly. An override here does not reach them.
	 */
	protected int getSlotIndex() {
		return index;
	}

	public ITelephony getTelephonyService() {
		return ITelephony.Stub.asInterface(ServiceManager
				.checkService(Context.TELEPHONY_SERVICE));
	}

	public String getIMEI() {
		String imei = "";
		try {
			imei = telephonyManager.getDeviceId();
		} catch (Throwable e) {
		}
		return imei;
	}

	@Override
	public String getIMSI() {
		String imsi = "";
		try {
			// With the extension present, the slot index goes to its getSubscriberId by
			// reflection. If either call throws, "" is returned.
			imsi = telephonyEx == null ? telephonyManager.getSubscriberIdGemini(getSlotIndex())
					: (String) ReflectInvoker.invokeMethod(telephonyEx, "getSubscriberId", "", intParamTypes,
							index);
		} catch (Throwable e) {
		}
		return imsi;
	}

	@Override
	public String getSimSerialNumber() {
		String sim = "";
		try {
			sim = telephonyManager.getSimSerialNumberGemini(getSlotIndex());
		} catch (Throwable e) {
		}
		return sim;
	}

	public void endCall() throws RemoteException {
		// The service handle is fetched again if it is null, and RemoteException reaches the
		// caller. The other call-control methods below follow the same pattern.
		if (telephony == null)
			telephony = ITelephony.Stub.asInterface(ServiceManager
					.checkService(Context.TELEPHONY_SERVICE));

		telephony.endCallGemini(getSlotIndex());
	}

	public boolean hangUpCall() throws RemoteException {
		if (telephony == null)
			telephony = ITelephony.Stub.asInterface(ServiceManager
					.checkService(Context.TELEPHONY_SERVICE));
		// Same as endCall, but it returns the service's boolean result instead of dropping it.
		return telephony.endCallGemini(getSlotIndex());
	}

	public boolean isRinging() throws RemoteException {
		if (telephony == null)
			telephony = ITelephony.Stub.asInterface(ServiceManager
					.checkService(Context.TELEPHONY_SERVICE));
		return telephony.isRingingGemini(getSlotIndex());
	}

	public void dailPhone(Context context, String number) {
		// Only opens the dialer with the number filled in; no slot is chosen and no call is
		// placed.
		Uri uri = Uri.parse("tel:" + number);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean phoneCall(Context context, String number) {
		// "%23" is decoded to "#", e.g. "*21%23" becomes "*21#". Before ICE_CREAM_SANDWICH_MR1, a
		// broadcast carries the number and slot. From that level on, ACTION_CALL carries a slot
		// extra.
		String phoneNumber = number.replaceAll("%23", "#");
		int simIdx = getSlotIndex();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			Intent intent;
			try {
				intent = new Intent();
				intent.setAction("out_going_call_to_phone_app");
				intent.putExtra("number", phoneNumber);
				intent.putExtra("simId", simIdx);
				// 只发送广播，不启动Activity
				intent.putExtra("launch_from_dialer", true);
				intent.putExtra("is_sip_call", false);
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// True means the broadcast was sent, not that a call was connected.
			return true;
		} else {
			try {
				Uri uri = Uri.fromParts("tel", phoneNumber, null);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				intent.putExtra("com.android.phone.extra.slot", simIdx);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("com.android.phone.extra.video", false);
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public void silenceRinger() throws RemoteException {
		if (telephony == null)
			telephony = ITelephony.Stub.asInterface(ServiceManager
					.checkService(Context.TELEPHONY_SERVICE));
		telephony.silenceRingerGemini(getSlotIndex());
	}

	public void answerRingingCall() throws RemoteException {
		if (telephony == null)
			telephony = ITelephony.Stub.asInterface(ServiceManager
					.checkService(Context.TELEPHONY_SERVICE));
		telephony.answerRingingCallGemini(getSlotIndex());
	}

	/**
	 * Looked up once per instance on first send, then reused.
	 */
	private Method sendTextMethod;

	public boolean sendTextMessage(String destAddr, String scAddr, String text,
			PendingIntent sentIntent,
			PendingIntent deliveryIntent) {

		try {
			if (sendTextMethod == null) {
				sendTextMethod = ISms.class.getDeclaredMethod("sendText",
						new Class[] {
								String.class, String.class, String.class, String.class,
								PendingIntent.class, PendingIntent.class
						});
			}

			// The package name goes first to match the signature looked up above. Any failure
			// returns false, and true means only that the call did not throw.
			sendTextMethod.invoke(getSmsService(), packageName, destAddr, scAddr, text, sentIntent,
					deliveryIntent);
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	private Method sendMultipartTextMethod;

	public boolean sendMultipartTextMessage(String destinationAddress, String scAddress,
			ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		try {

			if (sendMultipartTextMethod == null) {
				// Same lazy lookup as sendTextMethod, with list-typed parameters for the parts and
				// intents.
				sendMultipartTextMethod = ISms.class.getDeclaredMethod("sendMultipartText",
						new Class[] {
								String.class, String.class, String.class, List.class, List.class,
								List.class
						});
			}

			sendMultipartTextMethod.invoke(getSmsService(), packageName, destinationAddress,
					scAddress, parts, sentIntents, deliveryIntents);
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	public SmsMessageBase[] getSmsMessage(Object datas[]) {
		SmsMessageBase messages[];
		// The parser is chosen from this slot's phone type. Every element of datas must be a
		// byte[], and an empty array yields an empty result.
		if (getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
			SmsMessage cdmaMessages[] = new SmsMessage[datas.length];
			for (int k = 0; k < datas.length; k++) {
				cdmaMessages[k] = SmsMessage.createFromPdu((byte[]) datas[k]);
			}
			messages = cdmaMessages;
		} else {
			com.android.internal.telephony.gsm.SmsMessage gsmMessages[] = new com.android.internal.telephony.gsm.SmsMessage[datas.length];
			for (int k = 0; k < datas.length; k++) {
				gsmMessages[k] = com.android.internal.telephony.gsm.SmsMessage.createFromPdu((byte[]) datas[k]);
			}
			messages = gsmMessages;
		}
		return messages;
	}

	public boolean hasIccCard() {
		int simStatus = getCardState();
		// Any state other than ABSENT or UNKNOWN counts as present, so PIN_REQUIRED or
		// NETWORK_LOCKED returns true.
		return (simStatus != TelephonyManager.SIM_STATE_ABSENT && simStatus != TelephonyManager.SIM_STATE_UNKNOWN);
	}

	@Override
	public int getCardState() {
		int state = TelephonyManager.SIM_STATE_UNKNOWN;
		if (DeviceMatcher.isModel("Lenovo S898t+") || PlatformChecker.useTelephonyEx()) {
			String simState;
			// Slot 0 reads "gsm.sim.state", and every other index reads "gsm.sim.state.2".
			if (index == 0) {
				simState = SystemProperties.get("gsm.sim.state");
			} else {
				simState = SystemProperties.get("gsm.sim.state.2");
			}

			if ("ABSENT".equals(simState)) {
				state = TelephonyManager.SIM_STATE_ABSENT;
			} else if ("PIN_REQUIRED".equals(simState)) {
				// Any string not listed here, empty included, stays SIM_STATE_UNKNOWN.
				state = TelephonyManager.SIM_STATE_PIN_REQUIRED;
			} else if ("PUK_REQUIRED".equals(simState)) {
				state = TelephonyManager.SIM_STATE_PUK_REQUIRED;
			} else if ("NETWORK_LOCKED".equals(simState)) {
				state = TelephonyManager.SIM_STATE_NETWORK_LOCKED;
			} else if ("READY".equals(simState)) {
				state = TelephonyManager.SIM_STATE_READY;
			}
		} else {
			state = telephonyManager.getSimStateGemini(getSlotIndex());
		}
		return state;
	}

	@Override
	public String getCardOperator() {
		return telephonyManager.getSimOperatorGemini(getSlotIndex());
	}

	@Override
	public int getCallState() throws RemoteException {
		if (PlatformChecker.useTelephonyEx()) {
			// With the extension in use, the state is read by reflection with CALL_STATE_IDLE as
			// the fallback. The other branch passes the raw index.
			return (Integer) ReflectInvoker.invokeMethod(telephonyEx, "getCallState",
					TelephonyManager.CALL_STATE_IDLE, intParamTypes, index);
		} else {
			return telephony.getCallStateGemini(index);
		}

	}

	@Override
	public int getNetworkType() {
		// setSimId stores this value in the "network_type" column for the listed model.
		return telephonyManager.getNetworkTypeGemini(getSlotIndex());
	}
}
