/*
 * Stands in for com.android.internal.telephony.ITelephony of the dual-SIM phone, for javac only:
 * Stub.asInterface and the phone's *Gemini per-slot calls. At run time the platform's own
 * interface is used.
 */
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {

    int getDataStateGemini(int simId) throws RemoteException;

    boolean endCallGemini(int simId) throws RemoteException;

    boolean isRingingGemini(int simId) throws RemoteException;

    void silenceRingerGemini(int simId) throws RemoteException;

    void answerRingingCallGemini(int simId) throws RemoteException;

    int getCallStateGemini(int simId) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ITelephony {
        public static ITelephony asInterface(IBinder obj) {
            throw new RuntimeException("Stub!");
        }
    }
}
