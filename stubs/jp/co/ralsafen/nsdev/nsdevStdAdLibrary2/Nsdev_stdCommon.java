/*
 * Replacement for the maker's helper library nsdevStdAdLibrary2 (not served by any registry):
 * the string, number, resource and toast helpers that this app calls, written from their callers.
 */
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

public class Nsdev_stdCommon {
    public static class NSDStr {
        /** True for null or "". */
        public static boolean isNull(String s) {
            return s == null || s.isEmpty();
        }

        /** Null-safe equality. */
        public static boolean isEqual(String s1, String s2) {
            return s1 == null ? s2 == null : s1.equals(s2);
        }
    }

    public static class NSDNumeric {
        /** The number that the text holds, 0 when it holds none. */
        public static int ToInt(String s) {
            try {
                return Integer.parseInt(s.trim());
            } catch (NullPointerException | NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class NSDResource {
        public static int getColor(Context context, int iColorID) {
            return context.getResources().getColor(iColorID, context.getTheme());
        }

        public static int convertDpToPx(Context context, int iDp) {
            return Math.round(iDp * context.getResources().getDisplayMetrics().density);
        }
    }

    public static class NSDToast {
        public static void dispToastMessage(Context context, String sMsg, int iDuration) {
            Toast.makeText(context, sMsg, iDuration).show();
        }

        public static void dispToastMessage(Context context, int iMsgID, int iDuration) {
            Toast.makeText(context, iMsgID, iDuration).show();
        }
    }
}
