package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receives the phone-state broadcast on models whose call state comes only that way, and tells
 * each listener that asked for LISTEN_CALL_STATE the state, the number and the card.
 */
public class ListenerReceiver extends BroadcastReceiver {

	private final ArrayList<BaseDualPhone> cards;

	/**
	 * Each listener with the events it asked for, in the order added.
	 */
	private final Map<DualPhoneStateListener, Integer> listeners = new LinkedHashMap<DualPhoneStateListener, Integer>();

	public ListenerReceiver(ArrayList<BaseDualPhone> cards) {
		this.cards = cards;
	}

	/**
	 * LISTEN_NONE drops the listener.
	 */
	public void addListener(DualPhoneStateListener listener, int events) {
		if (events == PhoneStateListener.LISTEN_NONE) {
			listeners.remove(listener);
		} else {
			listeners.put(listener, events);
		}
	}

	public ArrayList<DualPhoneStateListener> getListeners() {
		return new ArrayList<DualPhoneStateListener>(listeners.keySet());
	}

	/**
	 * The card is named under the device's subscription key; a missing or out-of-range one is
	 * card 0.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		int state = TelephonyManager.CALL_STATE_IDLE;
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
			state = TelephonyManager.CALL_STATE_RINGING;
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
			state = TelephonyManager.CALL_STATE_OFFHOOK;
		}
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		int card = intent.getIntExtra(DeviceSimAdapter.getInstance(null).getSubscriptionKey(), 0);
		if (card < 0 || card >= cards.size()) {
			card = 0;
		}

		for (Map.Entry<DualPhoneStateListener, Integer> entry : listeners.entrySet()) {
			if ((entry.getValue() & PhoneStateListener.LISTEN_CALL_STATE) != 0) {
				entry.getKey().onCallStateChanged(state, number, card);
			}
		}
	}
}
