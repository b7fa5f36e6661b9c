package com.qihoo360.mobilesafe.dual.base;

import android.os.RemoteException;
import android.telephony.PhoneStateListener;

/**
 * The phone of one card, as a host uses it.
 */
public abstract class BaseDualPhone {
	/**
	 * The SIM slot this phone drives.
	 */
	protected int index;

	public abstract int getDataState();

	public abstract boolean isAvailable();

	public abstract void listen(PhoneStateListener listener, int events);

	public abstract String getIMSI();

	public abstract String getSimSerialNumber();

	public abstract int getCardState();

	public abstract String getCardOperator();

	public abstract int getCallState() throws RemoteException;

	public abstract int getNetworkType();
}
