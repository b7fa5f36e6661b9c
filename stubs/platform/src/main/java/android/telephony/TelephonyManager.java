/*
 * Stands in for android.telephony.TelephonyManager of the dual-SIM phone, for javac only: the
 * members 001 uses, constants with the platform's values, plus the phone's *Gemini per-slot
 * calls. At run time the platform's own class is used.
 */
package android.telephony;

public class TelephonyManager {

    public static final String ACTION_PHONE_STATE_CHANGED = "android.intent.action.PHONE_STATE";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_STATE_IDLE = "IDLE";
    public static final String EXTRA_STATE_RINGING = "RINGING";
    public static final String EXTRA_STATE_OFFHOOK = "OFFHOOK";
    public static final String EXTRA_INCOMING_NUMBER = "incoming_number";

    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_RINGING = 1;
    public static final int CALL_STATE_OFFHOOK = 2;

    public static final int PHONE_TYPE_GSM = 1;
    public static final int PHONE_TYPE_CDMA = 2;

    public static final int DATA_DISCONNECTED = 0;

    public static final int SIM_STATE_UNKNOWN = 0;
    public static final int SIM_STATE_ABSENT = 1;
    public static final int SIM_STATE_PIN_REQUIRED = 2;
    public static final int SIM_STATE_PUK_REQUIRED = 3;
    public static final int SIM_STATE_NETWORK_LOCKED = 4;
    public static final int SIM_STATE_READY = 5;

    /**
     * Throws here, unlike Android's TelephonyManager, which registers the listener for the given
     * events; getDeviceId likewise throws where Android returns the device ID.
     */
    public void listen(PhoneStateListener listener, int events) {
        throw new RuntimeException("Stub!");
    }

    public String getDeviceId() {
        throw new RuntimeException("Stub!");
    }

    public int getSimStateGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public String getSubscriberIdGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public String getSimSerialNumberGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public String getSimOperatorGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public int getNetworkTypeGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public String getNetworkCountryIsoGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public String getSimCountryIsoGemini(int simId) {
        throw new RuntimeException("Stub!");
    }

    public void listenGemini(PhoneStateListener listener, int events, int simId) {
        throw new RuntimeException("Stub!");
    }
}
