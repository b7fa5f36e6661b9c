package com.qihoo360.mobilesafe.dualphonesdk;

import android.telephony.PhoneStateListener;

import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

/**
 * The PhoneStateListener that one card gets for one client listener. Each call-state change is
 * handed to the client with the card index.
 */
public class PhoneStateProxy extends PhoneStateListener {

	private final DualPhoneStateListener listener;

	private final int cardIndex;

	public PhoneStateProxy(DualSimTelephony telephony, DualPhoneStateListener listener, int cardIndex) {
		this.listener = listener;
		this.cardIndex = cardIndex;
	}

	/**
	 * The form some models use. Nothing tells what the last value is for and every caller passes
	 * 0, so it is not used; it is not handed to the platform, whose subscription constructors
	 * throw from target SDK 29 on.
	 */
	public PhoneStateProxy(DualSimTelephony telephony, DualPhoneStateListener listener, int cardIndex,
			int unused) {
		this(telephony, listener, cardIndex);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		listener.onCallStateChanged(state, incomingNumber, cardIndex);
	}
}
