/*
 * Builds DualSimTelephony for one device model at a time on Robolectric. Through its public calls
 * and its SimCardPhone cards, it checks how call state reaches a DualPhoneStateListener and how
 * card ids are read and written in call and message records. It also checks mobile data, per-card
 * SIM state, the network card, outgoing calls and SMS. The telephony helper resets the static
 * adapter, card list and module and the extension stub's per-card arrays before each build. System
 * properties, the model shadow and the extension service choose the device branch each test
 * exercises.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import static com.qihoo360.mobilesafe.dual.base.BaseDualTelephony.SysIdType.CALL;
import static com.qihoo360.mobilesafe.dual.base.BaseDualTelephony.SysIdType.SMS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.SmsMessageBase;
import com.mediatek.common.telephony.ITelephonyEx;
import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The telephony's jobs as a host reaches them: call state, SIM columns, data, card state, calls
 * and SMS, on the models the code branches on.
 */
@RunWith(RobolectricTestRunner.class)
public class DualSimTelephonyTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Each heard event as "state number card", so order and content compare as one list of
	 * strings.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final DualPhoneStateListener listener = (state, number, card) -> heard.add(state + " " + number + " " + card);

	/** A service that a test adds stays for the process. */
	@Before
	public void noExtensionService() {
		// A test that needs the extension service turns it on itself after this.
		ShadowServiceManager.setServiceAvailability("phoneEx", false);
	}

	/** A new telephony on that model, with the adapter and cards of the process dropped first. */
	private DualSimTelephony telephony(String model) throws Exception {
		// The model is set before the build; clearing the static adapter and card list makes the
		// build start over rather than reuse an earlier model's state.
		ShadowBuild.setModel(model);
		set(DeviceSimAdapter.class, "instance", null);
		set(DualSimTelephony.class, "phoneCards", new ArrayList<BaseDualPhone>());
		set(DualMainEntry.class, "dualModule", null);
		// Fresh two-entry arrays: each card starts with no IMSI, data state 0 and call state 0
		// (idle) until a test sets one.
		ITelephonyEx.Stub.imsi = new String[2];
		ITelephonyEx.Stub.dataState = new int[2];
		ITelephonyEx.Stub.callState = new int[2];
		return new DualSimTelephony(context);
	}

	/**
	 * Writes a private static field by reflection; a null receiver only works for static fields.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Cards sit at list positions 0 and 1; the cast fails if the list holds another BaseDualPhone
	 * type.
	 */
	private static SimCardPhone card(DualSimTelephony telephony, int position) {
		return (SimCardPhone) telephony.getPhoneCardsList().get(position);
	}

	/**
	 * A one-column, one-row cursor already moved to its row, ready for getSimId to read.
	 */
	private static Cursor row(String column, Object value) {
		MatrixCursor cursor = new MatrixCursor(new String[] { column });
		cursor.addRow(new Object[] { value });
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Sets the call state on the shadow TelephonyManager, which notifies the listeners registered
	 * with it.
	 */
	private void callState(int state, String number) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
	}

	/**
	 * Sends the phone-state broadcast with number 555 and the card under the key "subscription",
	 * then idles the main looper so receivers run before heard is read.
	 */
	private void phoneState(String state, int card) {
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555")
				.putExtra("subscription", card));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** D5 */
	@Test
	public void callStateReachesTheClientFromEachCard() throws Exception {
		// On the default model, one RINGING change is heard once for each card: state 1, number
		// 123, card 0 and then card 1.
		DualSimTelephony telephony = telephony("robolectric");
		telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		assertEquals(Arrays.asList(listener), telephony.getAllPhoneStateListeners());
		heard.clear();
		callState(TelephonyManager.CALL_STATE_RINGING, "123");
		assertEquals(Arrays.asList("1 123 0", "1 123 1"), heard);

		// LISTEN_NONE unregisters the listener, so the following IDLE change reaches no one and
		// the listener list is empty.
		telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
		heard.clear();
		callState(TelephonyManager.CALL_STATE_IDLE, "");
		assertTrue(heard.isEmpty());
		assertTrue(telephony.getAllPhoneStateListeners().isEmpty());
	}

	/** On HM 1SC/1SW call state comes only by the phone-state broadcast, which names the card. */
	@Test
	public void hmModelsHearCallStateByBroadcast() throws Exception {
		// The shadow's RINGING is not heard here; only the two broadcasts are. OFFHOOK (2) arrives
		// on card 1, and RINGING (1) names card 2, which is out of range for two cards and so is
		// reported as card 0.
		DualSimTelephony telephony = telephony("HM 1SC");
		telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		callState(TelephonyManager.CALL_STATE_RINGING, "123");
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, 1);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, 2);
		assertEquals(Arrays.asList("2 555 1", "1 555 0"), heard);
		assertEquals(Arrays.asList(listener), telephony.getAllPhoneStateListeners());

		// After LISTEN_NONE the IDLE broadcast adds nothing to heard.
		telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, 0);
		assertEquals(2, heard.size());
		assertTrue(telephony.getAllPhoneStateListeners().isEmpty());
	}

	/** D7 */
	@Test
	public void simColumnsOnAPlainDevice() throws Exception {
		// On the default model the card column is sub_id. It is appended to a call projection, a
		// null projection stays null, and card 2, read from a row or from the subscription extra,
		// becomes 0.
		DualSimTelephony telephony = telephony("robolectric");
		assertArrayEquals(new String[] { "_id", "sub_id" }, telephony.addSimIdColumnToProjection(CALL, new String[] { "_id" }));
		assertNull(telephony.addSimIdColumnToProjection(SMS, null));
		assertEquals(1, telephony.getSimId(SMS, row("sub_id", 1)));
		assertEquals(0, telephony.getSimId(CALL, row("sub_id", 2)));
		ContentValues values = new ContentValues();
		telephony.setSimId(CALL, values, 1);
		assertEquals(1, values.get("sub_id"));
		assertEquals(1, telephony.getSimIdFromIntent(CALL, new Intent().putExtra("subscription", 1)));
		assertEquals(0, telephony.getSimIdFromIntent(SMS, new Intent().putExtra("subscription", 2)));
	}

	/** Device adapters: shifted call ids, brand-matched keys, IMSI-marked call logs. */
	@Test
	public void simColumnsFollowTheDeviceAdapter() throws Exception {
		// This model keeps other numbers in the call column simtype: 4 reads as card 1 and 2 as
		// card 0, and writing card 1 stores 4, while messages still use sub_id.
		DualSimTelephony telephony = telephony("XT685");
		assertEquals(1, telephony.getSimId(CALL, row("simtype", 4)));
		assertEquals(0, telephony.getSimId(CALL, row("simtype", 2)));
		ContentValues values = new ContentValues();
		telephony.setSimId(CALL, values, 1);
		telephony.setSimId(SMS, values, 1);
		assertEquals(4, values.get("simtype"));
		assertEquals(1, values.get("sub_id"));

		// Here call rows carry the card's IMSI. A row matching card 1's IMSI is card 1, an
		// unmatched one is card 0, and writing card 1 stores its IMSI.
		telephony = telephony("Lenovo A580");
		ITelephonyEx.Stub.imsi[1] = "460011234567890";
		assertEquals(1, telephony.getSimId(CALL, row("sim_imsi", "460011234567890")));
		assertEquals(0, telephony.getSimId(CALL, row("sim_imsi", "460031234567890")));
		values = new ContentValues();
		telephony.setSimId(CALL, values, 1);
		assertEquals("460011234567890", values.get("sim_imsi"));

		// The brand value is padded with spaces and the test still expects it to match. On this
		// device the intent key is "Subscription" with a capital letter, and the call column is
		// mode_id, where 2 reads as card 1.
		SystemProperties.set("ro.product.brand", " ZTE ");
		telephony = telephony("ZTE U880");
		assertEquals(1, telephony.getSimIdFromIntent(CALL, new Intent().putExtra("Subscription", 1)));
		assertEquals(1, telephony.getSimId(CALL, row("mode_id", 2)));
	}

	/**
	 * Registered under the telephony authority, it answers SIM-info queries by slot with a single
	 * _id column.
	 */
	public static class SimInfoProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/** Slot 0 holds SIM id 3 and slot 1 SIM id 7. */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
			// Only the selection slot=? with a first argument of 0 or 1 yields a row; anything
			// else gets an empty cursor.
			if (selection.equals("slot=?") && args[0].matches("[01]")) {
				cursor.addRow(new Object[] { args[0].equals("0") ? 3 : 7 });
			}
			return cursor;
		}

		/**
		 * Nothing here is written, so these answer nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** HM maps card indexes to the SIM ids of the SIM-info rows, both ways. */
	@Test
	public void hmSimIdsFollowTheSimInfoRows() throws Exception {
		// Before the provider is registered, getSystemId(1) finds no row and gives 0. After it is
		// registered, a new telephony maps card 1 to SIM id 7, and the out-of-range 5 to card 0's
		// id 3.
		DualSimTelephony telephony = telephony("HM 1SW");
		assertEquals(0, telephony.getSystemId(1));
		Robolectric.setupContentProvider(SimInfoProvider.class, "telephony");
		telephony = telephony("HM 1SW");
		assertEquals(7, telephony.getSystemId(1));
		assertEquals(3, telephony.getSystemId(5));
		// Reading maps SIM id 7 in simid to card 1 and SIM id 3 in sim_id to card 0, and writing
		// stores the ids back in each record's column.
		assertEquals(1, telephony.getSimId(CALL, row("simid", 7)));
		assertEquals(0, telephony.getSimId(SMS, row("sim_id", 3)));
		ContentValues values = new ContentValues();
		telephony.setSimId(SMS, values, 1);
		telephony.setSimId(CALL, values, 0);
		assertEquals(7, values.get("sim_id"));
		assertEquals(3, values.get("simid"));
	}

	/** D8 */
	@Test
	public void mobileData() throws Exception {
		// With no mobile_data setting the state is -1; a stored 1 gives 1 and a stored 2 gives 0.
		DualSimTelephony telephony = telephony("robolectric");
		assertEquals(-1, telephony.getCurrentMobileState(context));
		Settings.Secure.putInt(context.getContentResolver(), "mobile_data", 1);
		assertEquals(1, telephony.getCurrentMobileState(context));
		Settings.Secure.putInt(context.getContentResolver(), "mobile_data", 2);
		assertEquals(0, telephony.getCurrentMobileState(context));

		// This platform lacks setMobileDataEnabled; the NoSuchMethodError passes the catch.
		assertThrows(NoSuchMethodError.class, () -> telephony.setMobileDataState(context, true, true));

		// The legacy MMS request is open to apps that target SDK 22 or lower; here it fails (3).
		context.getApplicationInfo().targetSdkVersion = 22;
		assertEquals(3, telephony.beginMMSConnectivity(context, 0));
		// endMMSConnectivity is only expected to return without throwing.
		telephony.endMMSConnectivity(context, 0);
	}

	/** D9: SIM state from system properties on Lenovo S898t+ and where the extension service is. */
	@Test
	public void cardStateFromSystemProperties() throws Exception {
		// gsm.sim.state.2 drives card 1: each property value maps to the state at the same index,
		// and hasIccCard is true from PIN_REQUIRED (2) upward.
		DualSimTelephony telephony = telephony("Lenovo S898t+");
		SimCardPhone sim0 = card(telephony, 0);
		SimCardPhone sim1 = card(telephony, 1);
		String[] properties = { "", "ABSENT", "PIN_REQUIRED", "PUK_REQUIRED", "NETWORK_LOCKED", "READY" };
		int[] states = { 0, 1, 2, 3, 4, 5 };
		for (int i = 0; i < states.length; i++) {
			SystemProperties.set("gsm.sim.state.2", properties[i]);
			assertEquals(states[i], sim1.getCardState());
			assertEquals(states[i] > 1, sim1.hasIccCard());
		}
		// Card 1's data state is read from the stub array: 0 (DATA_DISCONNECTED) until the test
		// sets 2.
		assertEquals(TelephonyManager.DATA_DISCONNECTED, sim1.getDataState());
		ITelephonyEx.Stub.dataState[1] = 2; // DATA_CONNECTED
		assertEquals(2, sim1.getDataState());

		// Card 0 becomes available only once it is READY and has an IMSI. Card 1 is READY from the
		// loop but has no IMSI, so it stays unavailable, and an unset serial reads as "".
		SystemProperties.set("gsm.sim.state", "READY");
		assertFalse(sim0.isAvailable());
		ITelephonyEx.Stub.imsi[0] = "460001234567890";
		assertEquals("460001234567890", sim0.getIMSI());
		assertTrue(sim0.isAvailable());
		assertFalse(sim1.isAvailable());
		assertEquals("", sim0.getSimSerialNumber());

		// With the extension service present, a fresh card 0 on the default model reports READY.
		// Its call state follows the stub array, and its IMEI is the shadow's device id.
		ShadowServiceManager.addBinderService("phoneEx", IInterface.class, () -> new Binder());
		ShadowServiceManager.setServiceAvailability("phoneEx", true);
		sim0 = card(telephony("robolectric"), 0);
		assertEquals(TelephonyManager.SIM_STATE_READY, sim0.getCardState());
		assertEquals(TelephonyManager.CALL_STATE_IDLE, sim0.getCallState());
		ITelephonyEx.Stub.callState[0] = TelephonyManager.CALL_STATE_OFFHOOK;
		assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, sim0.getCallState());
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000000000001");
		assertEquals("355000000000001", sim0.getIMEI());
	}

	/** D4: with both cards available the preferred data subscription decides; null gives 0. */
	@Test
	public void networkCard() throws Exception {
		SystemProperties.set("gsm.sim.state", "READY");
		SystemProperties.set("gsm.sim.state.2", "READY");
		// Its getSystemService returns an MSimManager for the "phone_msim" name and defers every
		// other name to the application.
		final Context phoneMsim = new ContextWrapper(context) {
			public Object getSystemService(String name) {
				return name.equals("phone_msim") ? new MSimManager() : super.getSystemService(name);
			}
		};
		// Called only for its resets and model; the telephony below is built on a context whose
		// application context is phoneMsim.
		telephony("Lenovo S898t+");
		DualSimTelephony telephony = new DualSimTelephony(new ContextWrapper(context) {
			public Context getApplicationContext() {
				return phoneMsim;
			}
		});
		// With no IMSI on either card the answer is 0, and with only card 1's it is 1. With both
		// cards, a preferred value of 1 gives 1.
		assertEquals(0, telephony.getCurrentNetCard(context));
		ITelephonyEx.Stub.imsi[1] = "460011234567890";
		assertEquals(1, telephony.getCurrentNetCard(context));
		ITelephonyEx.Stub.imsi[0] = "460001234567890";
		MSimManager.preferred = 1;
		assertEquals(1, telephony.getCurrentNetCard(context));
		MSimManager.preferred = null;
		assertEquals(0, telephony.getCurrentNetCard(context));
	}

	/**
	 * getPreferredDataSubscription returns the static preferred, which the test changes between
	 * calls; null means no preference.
	 */
	public static class MSimManager {
		static Integer preferred;

		public Integer getPreferredDataSubscription() {
			return preferred;
		}
	}

	/** D10: the call goes out on the slot of the card, which the swapped layout exchanges. */
	@Test
	public void callsCarryTheSlot() throws Exception {
		// Card 1's call is an ACTION_CALL on the tel: URI of the number as given, with slot 1 in
		// the slot extra. It also carries FLAG_ACTIVITY_NEW_TASK, which an activity started from
		// the application context needs.
		SimCardPhone sim1 = card(telephony("robolectric"), 1);
		assertTrue(sim1.phoneCall(context, "10086%231"));
		Intent call = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086%231", call.getDataString());
		assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -1));
		assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// dailPhone opens the dialler with ACTION_DIAL instead of placing the call.
		sim1.dailPhone(context, "10086");
		assertEquals(Intent.ACTION_DIAL, shadowOf(context).getNextStartedActivity().getAction());

		// With ril.MSIMM at 1 on this model, card 0's call carries slot 1.
		SystemProperties.set("ril.MSIMM", "1");
		card(telephony("GT-S7562"), 0).phoneCall(context, "10086");
		assertEquals(1, shadowOf(context).getNextStartedActivity().getIntExtra("com.android.phone.extra.slot", -1));
	}

	/** D11 */
	@Test
	public void sms() throws Exception {
		// An SMS service, which divideMessage asks for the subscription.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			// A fresh Binder gives the registered SMS service a non-null binder.
			public IBinder asBinder() {
				return new Binder();
			}
		});
		DualSimTelephony telephony = telephony("robolectric");
		// 200 identical characters are more than one SMS part holds, so the text is divided into
		// two parts.
		char[] text = new char[200];
		Arrays.fill(text, 'a');
		assertEquals(2, ((List<?>) telephony.getSmsFragmentText(new String(text))).size());

		// getSmsMessage parses each raw PDU in the array; the test checks the message type, body
		// and sender of the result.
		SimCardPhone sim0 = card(telephony, 0);
		SmsMessageBase[] messages = sim0.getSmsMessage(new Object[] { hex(
				"07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07") });
		assertEquals(com.android.internal.telephony.gsm.SmsMessage.class, messages[0].getClass());
		assertEquals("How are you?", messages[0].getMessageBody());
		assertEquals("+31641600986", messages[0].getOriginatingAddress());
		// Sending through the default SMS service reports false here instead of throwing.
		assertFalse(sim0.sendTextMessage("10086", null, "hi", null, null));
	}

	/**
	 * Turns each pair of hex digits into one byte, so the string needs an even length.
	 */
	private static byte[] hex(String s) {
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
