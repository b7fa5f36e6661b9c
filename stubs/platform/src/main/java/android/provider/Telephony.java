/*
 * Stands in for android.provider.Telephony of the dual-SIM phone. Only its SIMInfo is declared:
 * the platform's SIM-info table, rows of _id (the SIM id) and slot. The platform's own Telephony
 * is used at run time; SIMInfo, which it lacks, runs from here.
 */
package android.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class Telephony {

    private Telephony() {
    }

    public static class SIMInfo {

        public static final Uri CONTENT_URI = Uri.parse("content://telephony/siminfo");

        public long mSimId;

        /**
         * The SIM-info row of that slot, or null when there is none.
         */
        public static SIMInfo getSIMInfoBySlot(Context ctx, int slot) {
            Cursor cursor = ctx.getContentResolver().query(CONTENT_URI, new String[] { "_id" },
                    "slot=?", new String[] { String.valueOf(slot) }, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                SIMInfo info = new SIMInfo();
                info.mSimId = cursor.getLong(0);
                return info;
            } finally {
                cursor.close();
            }
        }
    }
}
