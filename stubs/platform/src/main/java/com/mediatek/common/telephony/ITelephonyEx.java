/*
 * Stands in for com.mediatek.common.telephony.ITelephonyEx, the dual-SIM phone's extension
 * telephony service ("phoneEx"), a device that is not rebuilt here. It runs at run time, since the
 * platform lacks the class: Stub.asInterface hands out the service, and each member answers per
 * slot from the values that whoever plays the phone sets in Stub's arrays, by slot index.
 */
package com.mediatek.common.telephony;

import android.os.IBinder;

public interface ITelephonyEx {

    String getSubscriberId(int simId);

    int getDataStateGemini(int simId);

    int getCallState(int simId);

    class Stub implements ITelephonyEx {
        /** Each slot's IMSI; null where no card is. */
        public static String[] imsi = new String[2];

        /** Each slot's TelephonyManager.DATA_* state. */
        public static int[] dataState = new int[2];

        /** Each slot's TelephonyManager.CALL_STATE_*. */
        public static int[] callState = new int[2];

        public static ITelephonyEx asInterface(IBinder obj) {
            return new Stub();
        }

        public String getSubscriberId(int simId) {
            return imsi[simId];
        }

        public int getDataStateGemini(int simId) {
            return dataState[simId];
        }

        public int getCallState(int simId) {
            return callState[simId];
        }
    }
}
