package com.qihoo360.mobilesafe.dual.base;

/**
 * What a client hands to BaseDualTelephony.listen: it is told each card's call state.
 */
public interface DualPhoneStateListener {

	/**
	 * state is a TelephonyManager.CALL_STATE_* value; cardIndex is the card it happened on.
	 */
	void onCallStateChanged(int state, String incomingNumber, int cardIndex);
}
