package com.qihoo360.mobilesafe.dual.base;

import android.content.Context;

import java.util.ArrayList;

/**
 * The dual telephony of one scheme: its cards, the network card and call-state listening.
 */
public abstract class BaseDualTelephony {

	/**
	 * The kinds of record whose card id is read or written.
	 */
	public enum SysIdType {
		CALL, SMS, MMS
	}

	public abstract ArrayList<BaseDualPhone> getPhoneCardsList();

	public abstract int getCurrentNetCard(Context context);

	public abstract void listen(DualPhoneStateListener listener, int listenState);

	public abstract ArrayList<DualPhoneStateListener> getAllPhoneStateListeners();

	/**
	 * A card index outside 0..1 becomes 0.
	 */
	protected int checkSimId(int simId) {
		return (simId < 0 || simId > 1) ? 0 : simId;
	}
}
