/*
 * Stands in for android.net.ConnectivityManager of the dual-SIM phone, for javac only: the
 * members 001 uses, with the platform's values, plus setMobileDataEnabled. At run time the
 * platform's own class is used.
 */
package android.net;

public class ConnectivityManager {

    public static final int TYPE_MOBILE = 0;

    public int startUsingNetworkFeature(int networkType, String feature) {
        throw new RuntimeException("Stub!");
    }

    public int stopUsingNetworkFeature(int networkType, String feature) {
        throw new RuntimeException("Stub!");
    }

    public void setMobileDataEnabled(boolean enabled) {
        throw new RuntimeException("Stub!");
    }
}
