/*
 * Picks one per-model strategy object, then reuses it. The object tells dual-SIM code which key
 * names to use and how to translate SIM ids between the app's numbering and the numbering a
 * firmware uses for calls, SMS and MMS. getInstance tests model names through DeviceMatcher and
 * the brand system property in a fixed order, then caches the first matching subclass. Callers
 * read the key getters and call convertToSystemId before passing an id to the system, and
 * convertFromSystemId on ids read back. The base class returns default keys and leaves ids
 * unchanged; each nested subclass overrides only what its models need.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony.SysIdType;

/**
 * 不同设备双卡SDK的适配
 *
 */
public class DeviceSimAdapter {

    /**
     * Cached result of the first getInstance call; every later call returns it untouched, whatever
     * argument is passed.
     */
    private static DeviceSimAdapter instance;
    /**
     * Assigned only on the first getInstance call, so a later call with another DualSimTelephony
     * does not replace it; HmAdapter reads it for every id conversion.
     */
    private static DualSimTelephony telephony;

    /**
     * Branches are tested top to bottom and the first hit wins, so a model named in two lists gets
     * the earlier adapter.
     */
    public static DeviceSimAdapter getInstance(DualSimTelephony t) {
        if (instance != null) {
            return instance;
        }
        telephony = t;
        if (DeviceMatcher.matches("Lenovo S680")) {
            instance = new LenovoS680Adapter();
        } else if (DeviceMatcher.matches("ZTE N880F", "ZTE N880G")) {
            instance = new ZteN880Adapter();
        } else if (DeviceMatcher.matches("ZTE V955", "ZTE V889F")) {
            instance = new ZteV955Adapter();
        } else if (isZteDevice() && !DeviceMatcher.matches("ZTE V956", "ZTE N818", "ZTE N980", "ZTE Q301C",
                "X9180", "ZTE G718C")) {
            instance = new ZteGenericAdapter();
        } else if (DeviceMatcher.matches("K-Touch W619", "K-Touch E619")) {
            instance = new KTouchW619Adapter();
        } else if (DeviceMatcher.matches("K-Touch W806+")) {
            instance = new KTouchW806Adapter();
        } else if (DeviceMatcher.matches("K-Touch U86", "K-Touch S5")) {
            instance = new KTouchU86Adapter();
        } else if (isHuaweiDevice() && !DeviceMatcher.matches("HUAWEI Y321-C00")) {
            instance = new HuaweiAdapter();
        } else if (DeviceMatcher.matches("Coolpad 7236", "ZTE Q301C", "NX505J", "NX507J", "X9180", "XC2",
                "H60-L02", "J930", "HTC D516d", "NX601J", "Coolpad 5311", "Coolpad 7251",
                "TCL J936D", "Coolpad 5217", "X130va", "ZTE G718C")) {
            instance = new HuaweiAdapter();
        } else if (DeviceMatcher.matches("GT-S7562", "GT-S7562i", "GT-I8262D", "GT-S7572", "GT-I8552",
                "GT-S6812i", "SM-G3819D")) {
            instance = new SamsungGtAdapter();
        } else if (DeviceMatcher.matches("MOT-XT788")) {
            instance = new MotXt788Adapter();
        } else if (DeviceMatcher.matches("XT685")) {
            instance = new Xt685Adapter();
        } else if (DeviceMatcher.matches("Lenovo A765e", "Lenovo A580", "Lenovo S850e")) {
            instance = new LenovoA580Adapter();
        } else if (DeviceMatcher.matches("Lenovo S686")) {
            instance = new LenovoS686Adapter();
        } else if (DeviceMatcher.matches("HS-U9", "E30", "HS-EG970", "HS-EG939", "HS-EG929", "HS-EG936D",
                "HS-EG958", "ZUG 3", "HS-U950")) {
            instance = new HsU9Adapter();
        } else if (DeviceMatcher.matches("HS-EG950", "HS-EG906")) {
            instance = new HsEg950Adapter();
        } else if (DeviceMatcher.matches("M35c", "XM50h", "S50h")) {
            instance = new M35cAdapter();
        } else if (DeviceMatcher.matches("HM 1SC", "HM 1SW")) {
            instance = new HmAdapter();
        } else if (DeviceMatcher.matches("Lenovo A820e", "A820e", "Lenovo S820e", "Lenovo A750e",
                "Lenovo A706", "Lenovo K910", "Lenovo A760", "Lenovo A890e")) {
            instance = new LenovoA820Adapter();
        } else if (DeviceMatcher.matches("LA3S")) {
            instance = new La3sAdapter();
        } else if (DeviceMatcher.matches("LG-D857", "LG-D858", "LG-D859")) {
            instance = new LgD85xAdapter();
        } else {
            // Unmatched devices get the base class: default keys and identity id conversion.
            instance = new DeviceSimAdapter();
        }
        return instance;
    }

    /**
     * Reads the brand property, lowercases and trims it, then compares it to a fixed literal, so
     * upper case or surrounding spaces still match; an empty or missing property yields false.
     */
    private static boolean isHuaweiDevice() {
        String brand = SystemProperties.get("ro.product.brand");
        if (!TextUtils.isEmpty(brand)) {
            String lowerBrand = brand.toLowerCase().trim();
            if ("huawei".equals(lowerBrand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isHuaweiDevice against a different literal.
     */
    private static boolean isZteDevice() {
        String brand = SystemProperties.get("ro.product.brand");
        if (!TextUtils.isEmpty(brand)) {
            String lowerBrand = brand.toLowerCase().trim();
            if ("zte".equals(lowerBrand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Private, so only getInstance and the nested subclasses can create instances.
     */
    private DeviceSimAdapter() {
    }

    /**
     * getSubIdKey and getSimTypeKey share one default, as do getSubscriptionKey and
     * getSubIdAltKey; subclasses override only the keys that differ on their models.
     */
    public String getSubIdKey() {
        return "sub_id";
    }

    public String getSimTypeKey() {
        return "sub_id";
    }

    public String getSubscriptionKey() {
        return "subscription";
    }

    public String getSubIdAltKey() {
        return "subscription";
    }

    /**
     * Base mapping is the identity for every SysIdType; subclasses that shift ids override both
     * directions with opposite offsets.
     */
    public int convertToSystemId(SysIdType type, int myId) {
        return myId;
    }

    public int convertFromSystemId(SysIdType type, int systemId) {
        return systemId;
    }

    static class HuaweiAdapter extends DeviceSimAdapter {
        private HuaweiAdapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "subscription";
        }
    }

    /**
     * Overrides three of the four keys; getSubIdAltKey keeps the base value.
     */
    static class SamsungGtAdapter extends DeviceSimAdapter {
        private SamsungGtAdapter() {
        }

        @Override
        public String getSubIdKey() {
            return "sim_id";
        }

        @Override
        public String getSimTypeKey() {
            return "sim_id";
        }

        @Override
        public String getSubscriptionKey() {
            return "simId";
        }
    }

    /**
     * getSubIdKey returns the same value as the base, so only getSimTypeKey changes the result.
     */
    static class MotXt788Adapter extends DeviceSimAdapter {
        private MotXt788Adapter() {
        }

        @Override
        public String getSubIdKey() {
            return "sub_id";
        }

        @Override
        public String getSimTypeKey() {
            return "subslotcard";
        }
    }

    static class Xt685Adapter extends DeviceSimAdapter {
        private Xt685Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "simtype";
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            // For calls the system id is three below the app id: app id 4 becomes system 1, and
            // convertFromSystemId turns 1 back into 4. SMS and MMS ids pass through unchanged.
            return type.equals(SysIdType.CALL) ? (myId - 3) : myId;
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            return type.equals(SysIdType.CALL) ? (systemId + 3) : systemId;
        }
    }

    static class LenovoA580Adapter extends DeviceSimAdapter {
        private LenovoA580Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "sim_imsi";
        }
    }

    static class LenovoS686Adapter extends DeviceSimAdapter {
        private LenovoS686Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "sim_slot_type";
        }
    }

    static class HsU9Adapter extends DeviceSimAdapter {
        private HsU9Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "subtype";
        }
    }

    /**
     * Behaves exactly like HsU9Adapter.
     */
    static class HsEg950Adapter extends DeviceSimAdapter {
        private HsEg950Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "subtype";
        }
    }

    static class M35cAdapter extends DeviceSimAdapter {
        private M35cAdapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "subscription";
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            // Only CALL ids shift: system 0 becomes app id 1, and convertToSystemId maps 1 back to
            // 0. Every other type uses the base identity.
            switch (type) {
                case CALL:
                    return systemId + 1;
                default:
                    return super.convertFromSystemId(type, systemId);
            }
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            return type.equals(SysIdType.CALL) ? (myId - 1) : myId;
        }
    }

    /**
     * Returns the same key as LenovoS686Adapter; this model is tested first in getInstance, before
     * any brand check.
     */
    static class LenovoS680Adapter extends DeviceSimAdapter {
        private LenovoS680Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "sim_slot_type";
        }
    }

    /**
     * Gives the same results as ZteV955Adapter, written with == on the enum constant instead of a
     * switch.
     */
    static class ZteN880Adapter extends DeviceSimAdapter {
        private ZteN880Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "mode_id";
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            return type == SysIdType.CALL ? (myId - 1) : myId;
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            return type == SysIdType.CALL ? (systemId + 1) : systemId;
        }
    }

    /**
     * Same single override as HuaweiAdapter.
     */
    static class La3sAdapter extends DeviceSimAdapter {
        private La3sAdapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "subscription";
        }
    }

    /**
     * Matched before the brand-wide branch. Its key and call shift match ZteGenericAdapter, but it
     * keeps the base subscription keys.
     */
    static class ZteV955Adapter extends DeviceSimAdapter {
        private ZteV955Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "mode_id";
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            switch (type) {
                case CALL:
                    return (myId - 1);
                default:
                    return super.convertToSystemId(type, myId);
            }
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            switch (type) {
                case CALL:
                    return (systemId + 1);
                default:
                    return super.convertFromSystemId(type, systemId);
            }
        }
    }

    static class LenovoA820Adapter extends DeviceSimAdapter {
        private LenovoA820Adapter() {
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            // Here SMS and MMS ids shift by one while CALL ids pass through: SMS app id 2 becomes
            // system 1, and system 1 comes back as 2.
            switch (type) {
                case MMS:
                case SMS:
                    return myId - 1;
                default:
                    return super.convertToSystemId(type, myId);
            }
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            switch (type) {
                case MMS:
                case SMS:
                    return systemId + 1;
                default:
                    return super.convertFromSystemId(type, systemId);
            }
        }
    }

    /**
     * Only adapter whose id conversion depends on runtime state, which it reads from the static
     * telephony field.
     */
    static class HmAdapter extends DeviceSimAdapter {
        private HmAdapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "simid";
        }

        @Override
        public String getSubIdKey() {
            return "sim_id";
        }

        /**
         * Returns 1 only when myId equals what telephony.getSystemId(1) returns; any other value,
         * including one matching no card, becomes 0. The type is ignored. If the first getInstance
         * call passed null, this throws NullPointerException.
         */
        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            // 0 1 其中0表示第一张SIM卡，1 表示第二张SIM卡
            return telephony.getSystemId(1) != myId ? 0 : 1;
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            // Returns telephony.getSystemId for the given id with no offset, ignoring the type.
            return telephony.getSystemId(systemId);
        }
    }

    static class ZteGenericAdapter extends DeviceSimAdapter {
        private ZteGenericAdapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "mode_id";
        }

        /**
         * Differs from the base key only in letter case, and getSubIdAltKey returns the base value
         * of getSubIdKey.
         */
        @Override
        public String getSubscriptionKey() {
            return "Subscription";
        }

        @Override
        public String getSubIdAltKey() {
            return "sub_id";
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            switch (type) {
                case CALL:
                    return (myId - 1);
                default:
                    return super.convertToSystemId(type, myId);
            }
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            switch (type) {
                case CALL:
                    return (systemId + 1);
                default:
                    return super.convertFromSystemId(type, systemId);
            }
        }
    }

    static class KTouchW806Adapter extends DeviceSimAdapter {
        private KTouchW806Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "simtype";
        }
    }

    static class KTouchU86Adapter extends DeviceSimAdapter {
        private KTouchU86Adapter() {
        }

        @Override
        public String getSimTypeKey() {
            return "simtype";
        }

        @Override
        public int convertFromSystemId(SysIdType type, int systemId) {
            // Calls shift by one as in M35cAdapter; other types are unchanged.
            return type.equals(SysIdType.CALL) ? (systemId + 1) : systemId;
        }

        @Override
        public int convertToSystemId(SysIdType type, int myId) {
            return type.equals(SysIdType.CALL) ? (myId - 1) : myId;
        }
    }

    static class KTouchW619Adapter extends DeviceSimAdapter {
        private KTouchW619Adapter() {
        }

        /**
         * Same two key overrides as ZteGenericAdapter, but with no id conversion and the base
         * getSimTypeKey.
         */
        @Override
        public String getSubscriptionKey() {
            return "Subscription";
        }

        @Override
        public String getSubIdAltKey() {
            return "sub_id";
        }
    }

    static class LgD85xAdapter extends DeviceSimAdapter {
        private LgD85xAdapter() {
        }

        /**
         * Both getSimTypeKey and getSubIdKey differ from the base; the subscription keys keep
         * their defaults.
         */
        @Override
        public String getSimTypeKey() {
            return "iccid";
        }

        @Override
        public String getSubIdKey() {
            return "sms_imsi_data";
        }
    }
}
